/*
 * Holds the specs for one coach-mark tooltip in a data class, so equal specs compare equal; either
 * icon spec may be null.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import com.meldano.common_ui.design_system.widget.tooltip.AnchorDirection

data class CoachMarkTooltipState(
    val commentSpec: CommentSpec,
    val anchorDirection: AnchorDirection,
    val leadingIconSpec: IconSpec?,
    val trailingIconSpec: IconSpec?,
    val bubbleSpec: BubbleSpec,
    val pointerSpec: PointerSpec
)
