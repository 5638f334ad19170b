/*
 * Supplies an UnderlineTextButton with a fixed Korean label and a click handler that does nothing.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable

internal object ComposableSingletonsUnderlineTextButton {
    internal val lambda_1: @Composable () -> Unit = {
        UnderlineTextButton(
            text = "표시등 색상이 바뀌지 않는다면?",
            onClicked = {}
        )
    }
}
