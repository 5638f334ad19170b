/*
 * Holds one shared composable lambda, exposed as a static field, that renders
 * MallyaCapOnboardingStep4.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya.onbaording

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMallyaCapOnboardingStep4 {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        MallyaCapOnboardingStep4()
    }
}
