/*
 * Renders ExternalDeviceListContent with two empty lists and callbacks that do nothing, so no data
 * shows and no interaction has effect.
 */
package com.meldano.feature.smartcap.presentation.screen.list

import androidx.compose.runtime.Composable

/**
 * The first callback takes one ignored argument; the other four take none.
 */
internal val externalDeviceListPreviewContent: @Composable () -> Unit = {
    ExternalDeviceListContent(
        emptyList(),
        emptyList(),
        { _ -> },
        {},
        {},
        {},
        {},
    )
}
