package com.meldano.virtualcare.presentation.app

import com.meldano.feature.diary.presentation.navigation.DiaryDestination
import com.meldano.feature.onboarding.presentation.navigation.InsertUserInfoDestination

enum class GlobalScreenType(val route: String) {
    INSERT_USER_INFO(route = InsertUserInfoDestination.route),
    /**
     * The survey of the start, going on to the diary once it is saved.
     */
    DIAGNOSIS_TYPE_SETTING(
        route = "diagnosisTypeGraph?nextRoute=${DiaryDestination.route}&fromOnboarding=false",
    ),
}
