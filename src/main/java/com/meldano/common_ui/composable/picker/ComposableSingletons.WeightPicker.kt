/*
 * Draws WeightPicker with the fixed values 60, 5 and true and empty callbacks, so both change
 * events are dropped and the values never move.
 */
package com.meldano.common_ui.composable.picker

import androidx.compose.runtime.Composable

internal object ComposableSingletonsWeightPicker {
    internal val lambda_1: @Composable () -> Unit = {
        WeightPicker(
            60,
            5,
            true,
            {

            },
            onWeightIntChanged = {

            },
            onWeightPrimeChanged = {

            }
        )
    }

}
