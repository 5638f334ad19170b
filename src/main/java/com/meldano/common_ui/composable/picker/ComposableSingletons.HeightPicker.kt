/*
 * Draws HeightPicker with the fixed values 178, 5 and true and empty callbacks, so changes made in
 * the picker are not kept.
 */
package com.meldano.common_ui.composable.picker

import androidx.compose.runtime.Composable

internal object ComposableSingletonsHeightPicker {
    internal val lambda_1: @Composable () -> Unit = {
        HeightPicker(
            178,
            5,
            true,
            {

            },
            onHeightIntChanged = {

            },
            onHeightPrimeChanged = {

            }
        )
    }

}
