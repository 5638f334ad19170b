package com.meldano.common_ui.design_system.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale

internal object ComposableSingletonsVCAsyncImageKt {
    /**
     * Sample call with isPreview true and ContentScale.None, so no scaling.
     */
    @Suppress("ktlint")
    val lambda1: @Composable () -> Unit = {
        VCAsyncImage(
            url = "",
            contentScale = ContentScale.None,
            isPreview = true
        )
    }
}
