package com.meldano.common_ui.design_system.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale

internal object ComposableSingletonsVCAsyncImageKt {
    /**
     * Sample call with no shimmer and ContentScale.None, so no scaling.
     */
    @Suppress("ktlint")
    val lambda1: @Composable () -> Unit = {
        VCAsyncImage(
            model = "",
            contentScale = ContentScale.None,
            useShimmer = false
        )
    }
}
