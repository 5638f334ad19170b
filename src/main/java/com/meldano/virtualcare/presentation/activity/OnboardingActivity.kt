package com.meldano.virtualcare.presentation.activity

import android.app.Activity

fun goToDiaryWithFinish(activity: OnboardingActivity) {
    // The result must be set before finish() to reach the caller.
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}
