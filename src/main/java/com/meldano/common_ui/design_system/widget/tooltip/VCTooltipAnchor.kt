/*
 * Draws a tooltip's triangular anchor with a Spacer. The Spacer takes its padding, size and
 * horizontal offset from the state and is filled with the state's background color.
 * createAnchorPath supplies the outline and puts the apex on the top or bottom edge, depending on
 * anchorDirection.
 */
package com.meldano.common_ui.design_system.widget.tooltip

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.util.toDp
import com.meldano.common_ui.util.toPx

@Composable
fun VCTooltipAnchor(state: VCTooltipState) {
    // anchorSize is converted with toDp for the layout size, while createAnchorPath uses its raw
    // width and height as drawing coordinates.
    val anchorModifier = Modifier
        .padding(horizontal = state.horizontalPadding)
        .width(state.anchorSize.width.toDp())
        .height(state.anchorSize.height.toDp())
        .offset(x = state.anchorOffsetX)
    Spacer(
        anchorModifier.drawWithCache {
            onDrawBehind {
                drawPath(
                    path = createAnchorPath(
                        anchorDirection = state.anchorDirection,
                        anchorSize = state.anchorSize
                    ), color = state.backgroundColor
                )
            }
        }
    )
}

private fun createAnchorPath(anchorDirection: AnchorDirection, anchorSize: Size): Path {
    val path = Path()
    val width = anchorSize.width
    val height = anchorSize.height

    when (anchorDirection) {
        AnchorDirection.UP -> {
            // The base is pushed 1dp past the bottom edge, so a 10-high anchor gets its base at y
            // = 10 + 1dp and its apex at the top centre.
            val y = height + 1.dp.toPx()
            path.apply {
                moveTo(x = 0f, y = y)
                lineTo(x = width / 2f, 0f)
                lineTo(x = width, y)
            }
        }

        AnchorDirection.DOWN -> {
            // For DOWN, the base stays on the top edge at y = 0 and the apex sits 1dp short of the
            // bottom edge, centred at width / 2.
            val y = height - 1.dp.toPx()
            path.apply {
                moveTo(x = 0f, y = 0f)
                lineTo(x = width / 2f, y)
                lineTo(x = width, y = 0f)
            }
        }
    }
    // close joins the last point back to the first, which draws the base and completes the
    // triangle.
    path.close()
    return path
}
