/*
 * Preview content that renders FoodCameraScreen with the flag true and six no-op callbacks.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera

import androidx.compose.runtime.Composable

internal val foodCameraScreenPreviewContent: @Composable () -> Unit = {
    FoodCameraScreen(
        true,
        {},
        {},
        {},
        {},
        {},
        {}
    )
}
