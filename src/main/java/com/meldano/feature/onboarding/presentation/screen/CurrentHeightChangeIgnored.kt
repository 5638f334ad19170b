/*
 * No-op height change handler; the reported Int is discarded.
 */
package com.meldano.feature.onboarding.presentation.screen

internal val CurrentHeightChangeIgnored: (Int) -> Unit = {}
