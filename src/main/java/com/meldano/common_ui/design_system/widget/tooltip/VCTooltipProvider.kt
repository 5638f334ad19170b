/*
 * Supplies Compose preview parameters for the tooltip. One base VCTooltipState is built from
 * design-system colors and fixed sizes. The values sequence is made of copies of that base, and
 * each copy changes only the anchor placement or the button type. A preview that uses this
 * provider renders once for each of the eight values, so every layout variant can be checked side
 * by side.
 */
package com.meldano.common_ui.design_system.widget.tooltip

import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.util.toPx

internal class VCTooltipProvider : PreviewParameterProvider<VCTooltipState> {
    /**
     * The base state points UP, aligns CENTER and has no button, shadow or dismissal. Its
     * anchorSize is stored in pixels (12 by 6 dp through toPx), while every other dimension stays
     * in Dp.
     */
    val state = VCTooltipState(
        text = "가나다라마바사아자차카타파하",
        surfaceColor = DesignSystemColor.surface.color(),
        backgroundColor = DesignSystemColor.primary.color(),
        anchorDirection = AnchorDirection.UP,
        align = AnchorAlign.CENTER,
        edgeOffset = 0.dp,
        anchorSize = Size(12.dp.toPx(), 6.dp.toPx()),
        anchorAlignment = Alignment.TopStart,
        anchorOffset = DpOffset(
            0.dp,
            0.dp,
        ),
        tooltipButtonType = TooltipButtonType.NONE,
        contentPadding = 12.dp,
        spacing = 8.dp,
        buttonSize = 4.dp,
        cornerRadius = 8.dp,
        showShadow = false,
        isDismissible = false,
    )

    /**
     * The first six entries cover the combinations of UP or DOWN with START, CENTER or END. The
     * last two keep the base UP/CENTER placement and switch only the button to ARROW or CLOSE.
     */
    override val values: Sequence<VCTooltipState> = sequenceOf(
        state.copy(
            anchorDirection = AnchorDirection.UP,
            align = AnchorAlign.START,
        ),
        state.copy(
            anchorDirection = AnchorDirection.UP,
            align = AnchorAlign.CENTER,
        ),
        state.copy(
            anchorDirection = AnchorDirection.UP,
            align = AnchorAlign.END,
        ),
        state.copy(
            anchorDirection = AnchorDirection.DOWN,
            align = AnchorAlign.START,
        ),
        state.copy(
            anchorDirection = AnchorDirection.DOWN,
            align = AnchorAlign.CENTER,
        ),
        state.copy(
            anchorDirection = AnchorDirection.DOWN,
            align = AnchorAlign.END,
        ),
        state.copy(
            tooltipButtonType = TooltipButtonType.ARROW
        ),
        state.copy(
            tooltipButtonType = TooltipButtonType.CLOSE
        ),
    )
}
