package com.meldano.feature.onboarding.presentation.screen

/**
 * Passed as onCurrentWeightChanged; each interim weight value is ignored here.
 */
internal val InsertUserInfoLambda7_2: (Int) -> Unit = {}
