package com.meldano.feature.lifelog.presentation.screen.vision

import androidx.compose.runtime.Composable

// Camera screen with no-op callbacks
internal val visionCameraScreenPreviewContent: @Composable () -> Unit = {
    VisionCameraScreen(
        { },
        { },
        { },
        { },
    )
}
