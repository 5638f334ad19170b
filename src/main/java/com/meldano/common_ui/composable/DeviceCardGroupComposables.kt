/*
 * Renders a DeviceCardGroup, passing only a fixed Korean title string.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable

internal object DeviceCardGroupComposables {
    val deviceCardGroupLambda: @Composable () -> Unit = @Composable {
        DeviceCardGroup(title = "연결된 기기")
    }
}
