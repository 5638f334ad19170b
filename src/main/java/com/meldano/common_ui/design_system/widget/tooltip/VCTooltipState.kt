package com.meldano.common_ui.design_system.widget.tooltip

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * Everything VCTooltip draws: the text on a backgroundColor bubble in surfaceColor, the anchor
 * triangle (anchorSize in pixels) pointing anchorDirection, and the popup's place next to the
 * content (anchorAlignment, anchorOffset). contentPadding pads the text sideways, spacing above and
 * below, and buttonSize is the gap before the button.
 */
@Immutable
data class VCTooltipState(
    val text: String,
    val surfaceColor: Color,
    val backgroundColor: Color,
    val anchorDirection: AnchorDirection,
    val align: AnchorAlign?,
    val edgeOffset: Dp,
    val anchorSize: Size,
    val anchorAlignment: Alignment?,
    val anchorOffset: DpOffset,
    val tooltipButtonType: TooltipButtonType,
    val contentPadding: Dp,
    val spacing: Dp,
    val buttonSize: Dp,
    val cornerRadius: Dp,
    val showShadow: Boolean,
    val isDismissible: Boolean,
) {
    val textColor: Color get() = surfaceColor
    val horizontalPadding: Dp get() = contentPadding
    val verticalPadding: Dp get() = spacing
    val buttonPadding: Dp get() = buttonSize

    /** Space kept between the bubble and the screen edge; edgeOffset moves the popup sideways (padding can't be negative). */
    val tooltipPadding: Dp get() = TOOLTIP_SCREEN_PADDING
    val tooltipAlign: Alignment get() = anchorAlignment ?: Alignment.TopStart
    val tooltipOffset: DpOffset get() = DpOffset(edgeOffset, anchorOffset.y)
    val anchorAlign: AnchorAlign get() = align ?: AnchorAlign.CENTER
    val anchorOffsetX: Dp get() = anchorOffset.x
    val dismissOnBackPress: Boolean get() = isDismissible
    val dismissOnClickOutside: Boolean get() = isDismissible

    private companion object {
        val TOOLTIP_SCREEN_PADDING = 16.dp
    }
}
