package com.meldano.feature.onboarding.presentation.screen

/**
 * Passed as leadingAgeText; the Int it receives is ignored.
 */
internal val InsertUserInfoLambda4_4: (Int) -> Unit = {}
