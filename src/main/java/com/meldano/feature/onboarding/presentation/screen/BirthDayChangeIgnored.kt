package com.meldano.feature.onboarding.presentation.screen

/**
 * Passed as onBirthDayChanged, so a picked day is dropped here.
 */
internal val BirthDayChangeIgnored: (Int) -> Unit = {}
