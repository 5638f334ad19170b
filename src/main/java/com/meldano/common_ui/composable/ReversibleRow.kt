/*
 * Lays out a Row whose child order can be mirrored without mirroring the children themselves. It
 * flips LocalLayoutDirection for the Row only, then restores the caller's direction around
 * content, so text and icons inside keep their normal orientation.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun ReversibleRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    reverseLayout: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    val originDirection = LocalLayoutDirection.current
    // With reverseLayout true, Ltr becomes Rtl and Rtl becomes Ltr. On an Ltr screen, the first
    // child then appears rightmost, and Arrangement.Start packs the children against the right
    // edge.
    val direction = if (reverseLayout) {
        when (originDirection) {
            LayoutDirection.Ltr -> LayoutDirection.Rtl
            else -> LayoutDirection.Ltr
        }
    } else {
        originDirection
    }

    // The row itself is laid out in the (possibly flipped) direction,
    // while its children keep the original direction.
    CompositionLocalProvider(LocalLayoutDirection provides direction) {
        Row(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment
        ){
            CompositionLocalProvider(LocalLayoutDirection provides originDirection) {
                content()
            }
        }
    }

}
