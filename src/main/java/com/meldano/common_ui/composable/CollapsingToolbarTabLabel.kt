/*
 * Returns a composable slot that draws a tab label on one centered line, cutting long text with an
 * ellipsis.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.meldano.common_ui.design_system.theme.VCTheme

internal fun collapsingToolbarTabLabel(selected: Boolean, text: String): @Composable BoxScope.() -> Unit = {
    Text(
        text = text,
        style = when (selected) {
            // A selected tab gets bodyB and onSurface0, while an unselected one gets body and
            // onSurface40, so only type style and color mark the selection.
            true -> VCTheme.typo.bodyB
            false -> VCTheme.typo.body
        },
        color = when (selected) {
            true -> VCTheme.colors.onSurface0
            false -> VCTheme.colors.onSurface40
        },
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
