package com.meldano.feature.onboarding.presentation.screen

/**
 * Passed as onHeightIntChanged; the settled height value is ignored here.
 */
internal val HeightIntChangeIgnored: (Int) -> Unit = {}
