/*
 * No-op render callback passed as the weight picker's onFinishedRender.
 */
package com.meldano.feature.onboarding.presentation.screen

internal val WeightPickerRenderIgnored: () -> Unit = {}
