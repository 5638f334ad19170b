/*
 * No-op weight change handler; the reported Int is discarded.
 */
package com.meldano.feature.onboarding.presentation.screen

internal val CurrentWeightChangeIgnored: (Int) -> Unit = {}
