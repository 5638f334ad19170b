package com.meldano.feature.onboarding.presentation.screen

/**
 * Passed as onHeightChanged; the settled height value is ignored here.
 */
internal val InsertUserInfoLambda6_3: (Int) -> Unit = {}
