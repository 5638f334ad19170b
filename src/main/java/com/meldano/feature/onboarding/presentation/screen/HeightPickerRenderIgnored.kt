/*
 * No-op render callback passed as the height picker's onFinishedRender.
 */
package com.meldano.feature.onboarding.presentation.screen

internal val HeightPickerRenderIgnored: () -> Unit = {}
