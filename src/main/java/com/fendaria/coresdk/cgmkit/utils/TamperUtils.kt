/*
 * Adds a Context extension that reports an exception to Crashlytics once Firebase is set up.
 */
package com.fendaria.coresdk.cgmkit.utils

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun Context.tactFail() {
    val context = this

    // Crashlytics getInstance needs an initialized FirebaseApp, so reporting is skipped when none
    // exists.
    if (FirebaseApp.getApps(context).isNotEmpty()) {
        val ex = Exception("")
        FirebaseCrashlytics.getInstance().recordException(ex)
    }
}
