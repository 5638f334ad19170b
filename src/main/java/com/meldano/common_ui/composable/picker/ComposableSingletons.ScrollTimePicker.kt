/*
 * Draws ScrollTimePicker at a random time each time the lambda runs: any hour from 0 to 23, with
 * the minute a multiple of 5 from 0 to 55.
 */
package com.meldano.common_ui.composable.picker

import androidx.compose.runtime.Composable
import java.time.LocalTime
import kotlin.random.Random

internal object ComposableSingletonsScrollTimePicker {
    internal val lambda_1: @Composable () -> Unit = {
        ScrollTimePicker(
            time = LocalTime.of(Random.nextInt(0, 24), Random.nextInt(0, 12) * 5),
            onTimeChanged = {}
        )
    }

}
