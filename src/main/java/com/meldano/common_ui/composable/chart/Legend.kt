/*
 * Renders a chart legend: each element is a coloured marker, a gap, then caller-supplied content,
 * laid out either as a wrapping row or a stacked column. Legend reads the direction from a
 * LegendState and picks FlowRow or Column, and both branches build the same marker, spacer and
 * content row for each element. LegendShape draws the marker from a LegendShapeState, and
 * rememberLegendState builds the LegendState that Legend consumes. The file-wide opt-in covers
 * FlowRow's experimental layout API, and two previews show each direction with identical circle
 * markers.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.meldano.common_ui.composable.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.VCText

/**
 * The modifier parameter goes on the outer FlowRow or Column, and both fill the available width
 * while taking only the height their items need.
 */
@Composable
internal fun Legend(
    modifier: Modifier = Modifier,
    legendState: LegendState,
) = when (val direction = legendState.direction) {
    is LegendDirection.Horizontal -> FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = direction.arrangement,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // Each element becomes one compact Row sized to its content, so FlowRow can place several
        // on a line and wraps only when the next one does not fit. With maxItemsInEachRow at
        // Int.MAX_VALUE, width is the only limit, and gaps between items come solely from the
        // direction's arrangement.
        legendState.legends.forEach { element ->
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                LegendShape(element.shape)
                // spaceToShape is the gap after the marker, so 0.dp puts the content flush against
                // it.
                Spacer(Modifier.width(element.spaceToShape))
                // content is invoked with this Row's scope as receiver, so it is laid out in the
                // same vertically centred row as the marker.
                element.content(this)
            }
        }
    }

    is LegendDirection.Vertical -> Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(direction.space),
        horizontalAlignment = Alignment.Start
    ) {
        // Here each element's Row fills the column width, so the items stack one per line,
        // separated by direction.space.
        legendState.legends.forEach { element ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is the same marker, gap and content sequence as the horizontal branch, so a
                // change to one branch must be mirrored in the other.
                LegendShape(element.shape)
                Spacer(Modifier.width(element.spaceToShape))
                element.content(this)
            }
        }
    }
}

// Only circle shapes are drawn; the other shape types render nothing.
@Composable
fun LegendShape(shape: LegendShapeState) = when (shape.type) {
    // The radius comes from the width alone: a 10dp by 10dp size gives a 5dp radius centred at
    // (5dp, 5dp), touching every edge, and the height does not affect the drawn circle.
    LegendShapeType.CIRCLE -> Canvas(
        modifier = Modifier.size(shape.size),
        onDraw = {
            val radius = size.width / 2

            drawCircle(
                color = shape.color,
                radius = radius,
                center = Offset(radius, radius)
            )
        }
    )

    LegendShapeType.RECT -> {}

    LegendShapeType.DASH -> {}

    LegendShapeType.OUTLINED_RECT -> {}
}

@Preview(widthDp = 360)
@Composable
fun Legend_Horizontal_Preview() {
    VirtualCareTheme(true) {
        // No direction is passed, so the Horizontal() default applies and the items go into a
        // wrapping FlowRow.
        Legend(
            legendState = rememberLegendState(
                legends = listOf(
                    LegendElement(
                        content = {
                            VCText(
                                text = "test",
                                color = VCTheme.colors.onSurface0,
                            )
                        },
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(10.dp, 10.dp),
                            color = Color.Black
                        ),
                        spaceToShape = 0.dp
                    ),
                    LegendElement(
                        content = {
                            VCText(
                                text = "test",
                                color = VCTheme.colors.onSurface0,
                            )
                        },
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(10.dp, 10.dp),
                            color = Color.Black
                        ),
                        spaceToShape = 0.dp
                    ),
                )
            )
        )
    }
}

@Preview(widthDp = 360)
@Composable
fun Legend_Vertical_Preview() {
    VirtualCareTheme(true) {
        // Vertical() with its default spacing makes each item a full-width row, one under the
        // other.
        Legend(
            legendState = rememberLegendState(
                legends = listOf(
                    LegendElement(
                        content = {
                            VCText(
                                text = "test",
                                color = VCTheme.colors.onSurface0,
                            )
                        },
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(10.dp, 10.dp),
                            color = Color.Black
                        ),
                        spaceToShape = 0.dp
                    ),
                    LegendElement(
                        content = {
                            VCText(
                                text = "test",
                                color = VCTheme.colors.onSurface0,
                            )
                        },
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(10.dp, 10.dp),
                            color = Color.Black
                        ),
                        spaceToShape = 0.dp
                    ),
                ),
                direction = LegendDirection.Vertical()
            )
        )
    }
}

// The state is recreated only when the legend list changes.
@Composable
fun rememberLegendState(
    modifier: Modifier = Modifier,
    legends: List<LegendElement>,
    direction: LegendDirection = LegendDirection.Horizontal(),
): LegendState = remember(legends) {
    // Only legends is a remember key, so modifier and direction come from the call that first
    // created the state for this list.
    LegendState(modifier, legends, direction)
}
