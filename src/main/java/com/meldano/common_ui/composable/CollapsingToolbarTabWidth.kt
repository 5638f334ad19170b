/*
 * Returns a modifier extension that sets an element's width to the given tabWidth.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private fun collapsingToolbarTabWidth(tabWidth: Dp): @Composable Modifier.() -> Modifier = {
    width(tabWidth)
}
