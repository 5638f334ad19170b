/*
 * Each call flips the shared MutableState, so a preview can alternate between expanded and
 * collapsed.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.MutableState

/**
 * toggle lambda for preview of [ExpandableOutlinedBox].
 */
private class ExpandableOutlinedBoxPreviewToggle(
    private val isExpandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isExpandedState.value = !isExpandedState.value
    }
}
