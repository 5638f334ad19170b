/*
 * No-op render callback passed as the gender picker's onFinishedRender.
 */
package com.meldano.feature.onboarding.presentation.screen

internal val GenderPickerRenderIgnored: () -> Unit = {}
