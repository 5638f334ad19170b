/*
 * Builds two Legend samples with three entries each, one using LegendDirection.Horizontal and one
 * using LegendDirection.Vertical. Each entry pairs a text composable with a 4.dp circle drawn in
 * graphHigh, graphHigh40 or graphHigh80. Entry content is typed as a RowScope extension, so Legend
 * must call it with a RowScope receiver, which is what lets the vertical sample's texts use
 * Modifier.weight. The horizontal sample uses lambda_1 to lambda_3 and the vertical one uses
 * lambda_5 to lambda_7; the two sets differ only in that weight modifier.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

@Suppress("ktlint")
internal object ComposableSingletonsLegend {
    /**
     * Text label for the first entry, drawn in caption1 with the onSurface40 color copied into the
     * style, so it replaces the style's own color.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = "범례1",
            style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onSurface40),
        )
    }

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = "범례2",
            style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onSurface40),
        )
    }

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = "범례3",
            style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onSurface40),
        )
    }

    /**
     * lambda_1 to lambda_3 are read only when this lambda runs, after the object has set all its
     * fields, so the order in which the fields are declared does not affect it.
     */
    @JvmField
    val lambda_4: @Composable () -> Unit = {
        Legend(
            legendState = rememberLegendState(
                legends = listOf(
                    LegendElement(
                        content = lambda_1,
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(4.dp, 4.dp),
                            color = VCTheme.colors.graphHigh,
                        ),
                    ),
                    LegendElement(
                        content = lambda_2,
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(4.dp, 4.dp),
                            color = VCTheme.colors.graphHigh40,
                        ),
                    ),
                    LegendElement(
                        content = lambda_3,
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(4.dp, 4.dp),
                            color = VCTheme.colors.graphHigh80,
                        ),
                    ),
                ),
                direction = LegendDirection.Horizontal(),
            ),
        )
    }

    /**
     * weight(1f) makes the text take the space its Row has left after unweighted children are
     * measured; as the only weighted child, it takes all of that space.
     */
    @JvmField
    val lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            text = "범례1",
            modifier = Modifier.weight(
                weight = 1f,
            ),
            style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onSurface40),
        )
    }

    @JvmField
    val lambda_6: @Composable RowScope.() -> Unit = {
        Text(
            text = "범례2",
            modifier = Modifier.weight(
                weight = 1f,
            ),
            style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onSurface40),
        )
    }

    @JvmField
    val lambda_7: @Composable RowScope.() -> Unit = {
        Text(
            text = "범례3",
            modifier = Modifier.weight(
                weight = 1f,
            ),
            style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onSurface40),
        )
    }

    /**
     * Uses the same three shapes and colors as lambda_4, but with the weighted texts and
     * LegendDirection.Vertical(); how the direction changes the arrangement is decided inside
     * Legend.
     */
    @JvmField
    val lambda_8: @Composable () -> Unit = {
        Legend(
            legendState = rememberLegendState(
                legends = listOf(
                    LegendElement(
                        content = lambda_5,
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(4.dp, 4.dp),
                            color = VCTheme.colors.graphHigh,
                        ),
                    ),
                    LegendElement(
                        content = lambda_6,
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(4.dp, 4.dp),
                            color = VCTheme.colors.graphHigh40,
                        ),
                    ),
                    LegendElement(
                        content = lambda_7,
                        shape = LegendShapeState(
                            type = LegendShapeType.CIRCLE,
                            size = DpSize(4.dp, 4.dp),
                            color = VCTheme.colors.graphHigh80,
                        ),
                    ),
                ),
                direction = LegendDirection.Vertical(),
            ),
        )
    }
}
