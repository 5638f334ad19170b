package com.meldano.common_ui.design_system.widget.tooltip

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * The icon button at the end of a tooltip: none, an arrow (more) or a close button. size is the
 * icon's box; NONE takes no room.
 */
enum class TooltipButtonType(val size: DpSize) {
    NONE(DpSize(0.dp, 0.dp)),
    ARROW(DpSize(16.dp, 16.dp)),
    CLOSE(DpSize(16.dp, 16.dp)),
}
