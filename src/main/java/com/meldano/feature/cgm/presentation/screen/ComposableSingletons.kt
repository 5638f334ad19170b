/*
 * Holds one composable lambda that renders ConnectCgmCompleteScreen with true, an empty callback
 * and "CareSensAir".
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.runtime.Composable

internal object ComposableSingletons{
    val lambda1: @Composable () -> Unit =  { ConnectCgmCompleteScreen(
        true,
        {},
        "CareSensAir",
    ) }
}
