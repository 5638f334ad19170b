package com.meldano.virtualcare.presentation.app

import com.meldano.feature.onboarding.presentation.navigation.InsertUserInfoDestination

enum class GlobalScreenType(val route: String) {
    INSERT_USER_INFO(route = InsertUserInfoDestination.route),
    /**
     * Brace-wrapped names are route argument placeholders for nextRoute and fromOnboarding.
     */
    DIAGNOSIS_TYPE_SETTING(
        route = "diagnosisTypeGraph?nextRoute={nextRoute}&fromOnboarding={fromOnboarding}",
    ),
}
