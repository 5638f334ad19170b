/*
 * Holds one composable lambda that draws the calibration bottom sheet with fixed reading and time
 * strings and three empty callbacks.
 */
package com.meldano.feature.smartbgm.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Sample content for the calibration bottom sheet. */
internal object ComposableSingletonsLastBgmReadingForCalibrationBottomSheet {
    /**
     * Keeping the lambda in an object means the same instance is reused on every use.
     */
    val lambda1: @Composable () -> Unit =
        {
            LastBgmReadingForCalibrationBottomSheet(
                Modifier,
                "132mg/dL",
                "2024\ub144 9\uc6d4 25\uc77c \uc624\ud6c4 3\uc2dc 12\ubd84",
                {},
                {},
                {},
            )
        }
}
