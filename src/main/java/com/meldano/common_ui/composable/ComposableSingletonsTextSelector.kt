/*
 * Supplies a fixed TextSelector sample: three identical "item" entries with "item" selected, a
 * change handler that does nothing, and a constant title.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTextSelector {
    internal val lambda_1: @Composable () -> Unit = {
        TextSelector(
            selectedItem = "item",
            items = listOf("item", "item", "item"),
            onChange = {},
            getTitle = { "item" }
        )
    }
}
