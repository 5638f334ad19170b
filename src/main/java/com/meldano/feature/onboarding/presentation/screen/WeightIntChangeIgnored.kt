package com.meldano.feature.onboarding.presentation.screen

/**
 * Passed as onWeightIntChanged; the settled weight value is ignored here.
 */
internal val WeightIntChangeIgnored: (Int) -> Unit = {}
