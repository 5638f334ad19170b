/*
 * Adapts a plain composable to fit AnimatedVisibility's content slot, which passes an
 * AnimatedVisibilityScope.
 */
package com.meldano.common_ui.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * content lambda of the animated visibility on [ExpandableOutlinedBox].
 */
private class ExpandableOutlinedBoxContent(
    private val content: @Composable () -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * The scope argument is ignored, and only the wrapped content is rendered.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) = content()
}
