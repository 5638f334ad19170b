package com.meldano.feature.onboarding.presentation.screen

/**
 * Passed as onWeightChanged; the settled weight value is ignored here.
 */
internal val InsertUserInfoLambda7_3: (Int) -> Unit = {}
