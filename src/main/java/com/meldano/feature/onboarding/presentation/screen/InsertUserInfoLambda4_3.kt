package com.meldano.feature.onboarding.presentation.screen

/**
 * Passed as onDaySelected, so a picked day is dropped here.
 */
internal val InsertUserInfoLambda4_3: (Int) -> Unit = {}
