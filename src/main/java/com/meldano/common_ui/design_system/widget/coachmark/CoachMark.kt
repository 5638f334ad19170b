/*
 * Draws a coach mark overlay that dims the screen, cuts a transparent rounded hole over a target
 * composable, rings it with three fading outlines and adds a tooltip bubble whose pointer aims at
 * the target. CoachMark hosts the overlay in a Popup and handles back presses. CoachMarkContent
 * reads the target's root position and size from CoachMarkState and draws everything on one
 * Canvas. It hands the outermost ring's geometry to drawTopAnchorTooltip or
 * drawBottomAnchorTooltip, chosen by the tooltip's anchor direction. Taps on the canvas are stored
 * in tappedPoint, and the next draw pass hit-tests them against the bubble, calling hide on a
 * match.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.tooltip.AnchorDirection
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.composable.getScreenHeight
import com.meldano.common_ui.util.composable.toDp
import com.meldano.common_ui.util.getStatusBarHeight
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.screenWidth
import com.meldano.common_ui.util.toPx
import kotlin.math.max
import kotlin.math.min

/**
 * Composes the overlay only while visible is true; hide is the single way the overlay asks its
 * owner to close it.
 */
@Composable
fun CoachMark(
    visible: Boolean,
    state: CoachMarkState,
    tooltipState: CoachMarkTooltipState,
    hide: () -> Unit,
) {
    // The handler is enabled whenever the overlay is visible, so it takes the back press even when
    // dismissOnBackPress is false, and back then does nothing.
    BackHandler(visible) {
        if (state.properties.dismissOnBackPress) {
            hide()
        }
    }

    if (visible) {
        // The popup is centred and the Box fills it with TopStart alignment, so the canvas origin
        // is the popup's top-left corner, which the root-based target coordinates are drawn
        // against.
        Popup(
            alignment = Alignment.Center,
        ) {
            Box(
                Modifier.fillMaxSize()
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopStart,
            ) {
                CoachMarkContent(
                    state = state,
                    tooltipState = tooltipState,
                    hide = hide,
                )
            }
        }
    }
}

/**
 * Reads the target geometry and highlight settings, then paints the dim layer, the cutout, the
 * three rings and the tooltip on one Canvas in that order, since each later shape must cover the
 * earlier ones.
 */
@Composable
fun CoachMarkContent(
    state: CoachMarkState,
    tooltipState: CoachMarkTooltipState,
    hide: () -> Unit,
) {
    val textMeasurer = rememberTextMeasurer()
    // Both values are read during composition, so the canvas uses the target's position and size
    // as of the last recomposition.
    val (targetXPos, targetYPos) = state.targetLayoutCoordinates.positionInRoot()
    val targetSize = state.targetLayoutCoordinates.size.toSize()
    // Keyed on state, so passing a new state object resets it. Offset.Zero means no tap has
    // happened yet, so drawBubble ignores a tap that lands exactly at 0,0.
    var tappedPoint by remember(state) { mutableStateOf(Offset.Zero) }
    val targetOuterPadding =
        state.highlightSpec.targetOuterPadding
    val lineWidth = state.highlightSpec.lineWidth
    val lineGap = state.highlightSpec.lineGap
    val highlightingColor = state.highlightSpec.highlightingColor

    // These brushes are remembered without keys, so they keep the highlight colour seen on first
    // composition. The middle ring uses alpha 0.5 and the outer ring alpha 0.2, giving a fading
    // halo.
    val transparentBrush = remember { singleColorBrush(Color.Transparent) }
    val highlightBrush = remember { singleColorBrush(highlightingColor) }
    val secondaryHighlightBrush = remember { singleColorBrush(highlightingColor.copy(alpha = 0.5f)) }
    val tertiaryHighlightBrush = remember { singleColorBrush(highlightingColor.copy(alpha = 0.2f)) }

    val context = LocalContext.current
    // Full physical display height in pixels, used both for the status bar check and as the height
    // of the dim layer.
    val displayHeight =
        context.resources.displayMetrics.heightPixels
    val screenHeightInPx =
        getScreenHeight().toPx()
    // Read once when first composed, because remember has no key.
    val statusBarHeight by remember { mutableFloatStateOf(context.getStatusBarHeight().toFloat()) }
    // The status bar lies outside the reported screen height, so the canvas is shifted below it.
    val statusBarPaddingEnabled by remember {
        // For example, a display 2400 px tall with a reported screen height of 2316 px leaves 84
        // px. If the status bar is also 84 px, padding is enabled.
        mutableStateOf(statusBarHeight == displayHeight - screenHeightInPx)
    }

    // Padding comes before pointerInput, so tap offsets are measured in the same shifted space the
    // drawing uses. The tap detector only records the point, and hit-testing happens later in
    // drawBubble.
    Canvas(
        Modifier
            .fillMaxSize()
            .conditional(
                condition = statusBarPaddingEnabled,
                modifier = {
                    padding(top = statusBarHeight.toDp())
                },
            )
            .pointerInput(Unit, { detectTapGestures { tappedPoint = it } })
            .conditional(
                condition = state.properties.dismissOnClickOutside,
                modifier = {
                    noRippleClickable(hide)
                },
            )
    ) {
        // The dim layer is given the full display height rather than the canvas height, so it
        // reaches past the canvas's lower edge when the canvas is shorter.
        val canvasSize: Size = size.copy(height = displayHeight.toFloat())
        drawRect(
            color = state.dimColor,
            size = canvasSize,
        )

        // Grows the target rectangle by targetOuterPadding on every side. For example, a target at
        // (100, 200) sized 48×24 with padding 8 gives offset (92, 192) and size 64×40.
        val highlightAreaOffset = Offset(targetXPos - targetOuterPadding, targetYPos - targetOuterPadding)
        val highlightAreaSize = Size(targetSize.width + targetOuterPadding * 2, targetSize.height + targetOuterPadding * 2)

        // Erases the dim layer inside the pill shape so the target shows through, and the first
        // ring is stroked exactly on that edge.
        drawHighlightArea(
            brush = transparentBrush,
            offset = highlightAreaOffset,
            size = highlightAreaSize,
        )
        drawOutline(
            brush = highlightBrush,
            offset = highlightAreaOffset,
            size = highlightAreaSize,
            lineWidth = lineWidth,
        )

        // Each ring grows by lineGap on every side. With lineGap 4, the example above gives a
        // middle ring at (88, 188) sized 72×48 and a last ring at (84, 184) sized 80×56.
        val middleLineTopLeft = highlightAreaOffset - Offset(lineGap, lineGap)
        val middleLineSize = Size(highlightAreaSize.width + lineGap * 2, highlightAreaSize.height + lineGap * 2)
        drawOutline(
            brush = secondaryHighlightBrush,
            offset = middleLineTopLeft,
            size = middleLineSize,
            lineWidth = lineWidth,
        )

        val lastLineTopLeft = middleLineTopLeft - Offset(lineGap, lineGap)
        val lastLineSize = Size(middleLineSize.width + lineGap * 2, middleLineSize.height + lineGap * 2)
        drawOutline(
            brush = tertiaryHighlightBrush,
            offset = lastLineTopLeft,
            size = lastLineSize,
            lineWidth = lineWidth,
        )

        // The tooltip is placed against the outermost ring, not the target itself. Directions
        // other than UP and DOWN draw no tooltip.
        when (tooltipState.anchorDirection) {
            AnchorDirection.UP -> {
                // UP puts the bubble below the target. Its anchor is the bottom centre of the last
                // ring plus half the stroke width, which is the outer edge of the stroke because
                // strokes are centred on the path.
                drawTopAnchorTooltip(
                    state = tooltipState,
                    targetCenterBottomOffset = lastLineTopLeft.copy(
                        x = lastLineTopLeft.x + lastLineSize.width / 2,
                        y = lastLineTopLeft.y + lastLineSize.height + lineWidth / 2,
                    ),
                    textMeasurer = textMeasurer,
                    primaryBrush = highlightBrush,
                    tappedPoint = tappedPoint,
                    hide = hide,
                )
            }

            AnchorDirection.DOWN -> {
                // DOWN puts the bubble above the target. Its anchor is the top centre of the last
                // ring, moved up by one full lineWidth.
                drawBottomAnchorTooltip(
                    state = tooltipState,
                    targetCenterTopOffset = lastLineTopLeft.copy(
                        x = lastLineTopLeft.x + lastLineSize.width / 2,
                        y = lastLineTopLeft.y - lineWidth,
                    ),
                    textMeasurer = textMeasurer,
                    primaryBrush = highlightBrush,
                    tappedPoint = tappedPoint,
                    hide = hide,
                )
            }

            else -> {}
        }
    }
}

/**
 * Builds a rounded rectangle whose corner radius is half its height, so a rectangle at least as
 * wide as it is tall becomes a pill with fully round ends.
 */
private fun Path.addOutLine(offset: Offset, size: Size) {
    this.addOutline(
        outline = Outline.Rounded(
            RoundRect(
                rect = Rect(
                    offset = offset,
                    size = size,
                ),
                cornerRadius = CornerRadius(size.height / 2, size.height / 2),
            )
        )
    )
}

/**
 * Draws the bubble above the anchor point with a downward-pointing triangle, and lays out the
 * optional leading icon, the comment text and the optional trailing icon in one row inside it.
 */
private fun DrawScope.drawBottomAnchorTooltip(
    state: CoachMarkTooltipState,
    targetCenterTopOffset: Offset,
    textMeasurer: TextMeasurer,
    primaryBrush: Brush,
    tappedPoint: Offset,
    hide: () -> Unit,
) {
    val bubbleSpec = state.bubbleSpec
    // The bubble width is the smaller of maxWidth and the screen width minus outer padding on both
    // sides. For example, 1080 px minus 2×48 gives 984, so a maxWidth of 900 wins. The zero height
    // is never used; bubbleSize computes the real height.
    val boxSize = Size(
        min(bubbleSpec.maxWidth, screenWidth.toPx() - bubbleSpec.outerPadding.width * 2),
        0.dp.toPx(),
    )
    val leadingIconSpec = state.leadingIconSpec
    val leadingIconSize = leadingIconSpec?.iconSize ?: Size.Zero
    val leadingIconStartPadding = leadingIconSpec?.paddingValues?.calculateStartPadding(layoutDirection) ?: 0.dp
    val leadingIconEndPadding = leadingIconSpec?.paddingValues?.calculateEndPadding(layoutDirection) ?: 0.dp
    // Horizontal room taken by the leading icon, its width plus start and end padding. It is zero
    // when there is no icon.
    val leadingIconPaddingPx = leadingIconSize.width + (leadingIconStartPadding + leadingIconEndPadding).toPx()

    val trailingIconSpec = state.trailingIconSpec
    val trailingIconSize = trailingIconSpec?.iconSize ?: Size.Zero
    val trailingIconStartPadding =
        trailingIconSpec?.paddingValues?.calculateStartPadding(layoutDirection) ?: 0.dp
    val trailingIconEndPadding = trailingIconSpec?.paddingValues?.calculateEndPadding(layoutDirection) ?: 0.dp
    val trailingIconPaddingPx = trailingIconSize.width + (trailingIconStartPadding + trailingIconEndPadding).toPx()

    // Text may use the bubble width minus inner padding on both sides and both icon footprints.
    // For example, 900 − 2×36 − 84 − 84 leaves 660 px. The result must not be negative, because
    // Constraints rejects a negative maxWidth.
    val measuredText = textMeasurer.measure(
        text = state.commentSpec.comment,
        constraints = Constraints(
            maxWidth = (boxSize.width - bubbleSpec.innerPadding.width * 2 - leadingIconPaddingPx - trailingIconPaddingPx).toInt(),
        ),
    )
    // The height is the tallest of the two icons and the measured text, plus inner padding above
    // and below.
    val bubbleSize = Size(
        boxSize.width,
        max(max(leadingIconSize.height, trailingIconSize.height), measuredText.size.height.toFloat()) + bubbleSpec.innerPadding.height * 2,
    )
    val pointerSize = state.pointerSpec.size
    // The bubble is aligned to the right edge of the canvas, inset by the outer padding, whatever
    // the target's x position; only the pointer follows the target. If that start would be
    // negative, the bubble starts at the outer padding instead. For example, 1080 − 48 − 900 gives
    // 132.
    val bubbleStartX = size.width - bubbleSpec.outerPadding.width - bubbleSize.width
    // The bubble's bottom sits one pointer height above the anchor, leaving room for the triangle.
    val bubbleTopLeft = Offset(
        if (bubbleStartX < 0f) bubbleSpec.outerPadding.width else bubbleStartX,
        targetCenterTopOffset.y - bubbleSize.height - pointerSize.height,
    )

    // The leading icon starts after the inner padding and is centred vertically in the bubble.
    val bubbleLeadingIconOffset = bubbleTopLeft.copy(
        x = bubbleTopLeft.x + bubbleSpec.innerPadding.width,
        y = bubbleTopLeft.y + (bubbleSize.height / 2 - leadingIconSize.height / 2),
    )

    // Text starts after the leading icon's width and end padding. With no leading icon, it starts
    // right at the inner padding. It is centred vertically.
    val bubbleLeadingTextOffset = bubbleLeadingIconOffset.copy(
        x = bubbleLeadingIconOffset.x + leadingIconSize.width + (leadingIconSpec?.paddingValues?.calculateEndPadding(layoutDirection)?.toPx()
            ?: 0f),
        y = bubbleTopLeft.y + bubbleSize.height / 2 - measuredText.size.height / 2,
    )

    // The trailing icon sits flush against the right inner padding, centred vertically.
    val bubbleTrailingIconOffset = Offset(
        x = bubbleTopLeft.x + bubbleSize.width - bubbleSpec.innerPadding.width - trailingIconSize.width,
        y = bubbleTopLeft.y + bubbleSize.height / 2 - trailingIconSize.height / 2,
    )

    // The bubble is filled first so the pointer, icons and text paint over it. This call also runs
    // the tap hit-test.
    drawBubble(
        brush = primaryBrush,
        offset = bubbleTopLeft,
        size = bubbleSize,
        radius = bubbleSpec.radius,
        tappedPoint = tappedPoint,
        click = hide,
    )
    // The tip lies at the bubble bottom plus the pointer height, which equals the anchor y. The
    // base lies 1 px inside the bubble so the two filled shapes overlap and no gap shows. A filled
    // path closes itself, so no close() is needed.
    val pointer = Path().apply {
        moveTo(targetCenterTopOffset.x, bubbleTopLeft.y + bubbleSize.height + pointerSize.height)
        lineTo(
            targetCenterTopOffset.x - pointerSize.width / 2,
            bubbleTopLeft.y + bubbleSize.height - 1f
        )
        lineTo(
            targetCenterTopOffset.x + pointerSize.width / 2,
            bubbleTopLeft.y + bubbleSize.height - 1f
        )
    }

    drawPath(
        path = pointer,
        brush = primaryBrush,
    )

    // Painter.draw paints at the current origin, so the scope is translated to the icon offset
    // first.
    leadingIconSpec?.let {
        translate(left = bubbleLeadingIconOffset.x, top = bubbleLeadingIconOffset.y) {
            with(it.painter) { draw(leadingIconSize) }
        }
    }
    trailingIconSpec?.let {
        translate(left = bubbleTrailingIconOffset.x, top = bubbleTrailingIconOffset.y) {
            with(it.painter) { draw(trailingIconSize) }
        }
    }

    // Redraws the same string with the measured size as its bounds, so the text wraps the same way
    // it did when the bubble height was computed.
    drawText(
        textMeasurer = textMeasurer,
        text = state.commentSpec.comment,
        topLeft = bubbleLeadingTextOffset,
        size = measuredText.size.toSize(),
    )
}

/**
 * Mirror of drawBottomAnchorTooltip. It draws the bubble below the anchor with an upward-pointing
 * triangle, using the same width, text and icon layout.
 */
private fun DrawScope.drawTopAnchorTooltip(
    state: CoachMarkTooltipState,
    targetCenterBottomOffset: Offset,
    textMeasurer: TextMeasurer,
    primaryBrush: Brush,
    tappedPoint: Offset,
    hide: () -> Unit,
) {
    val bubbleSpec = state.bubbleSpec
    val boxSize = Size(
        min(bubbleSpec.maxWidth, screenWidth.toPx() - bubbleSpec.outerPadding.width * 2),
        0.dp.toPx(),
    )
    val leadingIconSpec = state.leadingIconSpec
    val leadingIconSize = leadingIconSpec?.iconSize ?: Size.Zero
    val leadingIconStartPadding = leadingIconSpec?.paddingValues?.calculateStartPadding(layoutDirection) ?: 0.dp
    val leadingIconEndPadding = leadingIconSpec?.paddingValues?.calculateEndPadding(layoutDirection) ?: 0.dp
    val leadingIconPaddingPx = leadingIconSize.width + (leadingIconStartPadding + leadingIconEndPadding).toPx()

    val trailingIconSpec = state.trailingIconSpec
    val trailingIconSize = trailingIconSpec?.iconSize ?: Size.Zero
    val trailingIconStartPadding =
        trailingIconSpec?.paddingValues?.calculateStartPadding(layoutDirection) ?: 0.dp
    val trailingIconEndPadding = trailingIconSpec?.paddingValues?.calculateEndPadding(layoutDirection) ?: 0.dp
    val trailingIconPaddingPx = trailingIconSize.width + (trailingIconStartPadding + trailingIconEndPadding).toPx()

    val measuredText = textMeasurer.measure(
        text = state.commentSpec.comment,
        constraints = Constraints(
            maxWidth = (boxSize.width - bubbleSpec.innerPadding.width * 2 - leadingIconPaddingPx - trailingIconPaddingPx).toInt(),
        ),
    )
    val bubbleSize = Size(
        boxSize.width,
        max(max(leadingIconSize.height, trailingIconSize.height), measuredText.size.height.toFloat()) + bubbleSpec.innerPadding.height * 2,
    )
    val pointerSize = state.pointerSpec.size
    val bubbleStartX = size.width - bubbleSpec.outerPadding.width - bubbleSize.width
    // The bubble's top sits one pointer height below the anchor.
    val bubbleTopLeft = Offset(
        if (bubbleStartX < 0f) bubbleSpec.outerPadding.width else bubbleStartX,
        targetCenterBottomOffset.y + pointerSize.height,
    )

    val bubbleLeadingIconOffset = bubbleTopLeft.copy(
        x = bubbleTopLeft.x + bubbleSpec.innerPadding.width,
        y = bubbleTopLeft.y + (bubbleSize.height / 2 - leadingIconSize.height / 2),
    )

    val bubbleLeadingTextOffset = bubbleLeadingIconOffset.copy(
        x = bubbleLeadingIconOffset.x + leadingIconSize.width + (leadingIconSpec?.paddingValues?.calculateEndPadding(layoutDirection)?.toPx()
            ?: 0f),
        y = bubbleTopLeft.y + bubbleSize.height / 2 - measuredText.size.height / 2,
    )

    val bubbleTrailingIconOffset = Offset(
        x = bubbleTopLeft.x + bubbleSize.width - bubbleSpec.innerPadding.width - trailingIconSize.width,
        y = bubbleTopLeft.y + bubbleSize.height / 2 - trailingIconSize.height / 2,
    )

    drawBubble(
        brush = primaryBrush,
        offset = bubbleTopLeft,
        size = bubbleSize,
        radius = bubbleSpec.radius,
        tappedPoint = tappedPoint,
        click = hide,
    )
    // The tip sits on the anchor and the base lies 1 px inside the bubble's top edge, so the
    // triangle overlaps the bubble.
    val pointer = Path().apply {
        moveTo(targetCenterBottomOffset.x, targetCenterBottomOffset.y)
        lineTo(
            targetCenterBottomOffset.x - pointerSize.width / 2,
            bubbleTopLeft.y + 1f
        )
        lineTo(
            targetCenterBottomOffset.x + pointerSize.width / 2,
            bubbleTopLeft.y + 1f
        )
    }

    drawPath(
        path = pointer,
        brush = primaryBrush,
    )

    leadingIconSpec?.let {
        translate(left = bubbleLeadingIconOffset.x, top = bubbleLeadingIconOffset.y) {
            with(it.painter) { draw(leadingIconSize) }
        }
    }
    trailingIconSpec?.let {
        translate(left = bubbleTrailingIconOffset.x, top = bubbleTrailingIconOffset.y) {
            with(it.painter) { draw(trailingIconSize) }
        }
    }

    drawText(
        textMeasurer = textMeasurer,
        text = state.commentSpec.comment,
        topLeft = bubbleLeadingTextOffset,
        size = measuredText.size.toSize(),
    )
}

/**
 * Fills a rounded rectangle and, during the same draw pass, calls click if the stored tap falls
 * inside it. The tap is never cleared here, so every redraw after a tap repeats the test.
 */
private fun DrawScope.drawBubble(
    brush: Brush,
    offset: Offset,
    size: Size,
    radius: Float,
    tappedPoint: Offset,
    click: () -> Unit,
) {
    val rect = Rect(offset, size)

    // Offset.Zero is the no-tap marker set by CoachMarkContent.
    if (tappedPoint != Offset.Zero) {
        onClickIfInsideRectangle(
            tappedPoint,
            click,
            rect.topLeft,
            rect.bottomRight
        )
    }

    val path = Path().apply {
        addRoundRect(
            RoundRect(
                rect = rect,
                cornerRadius = CornerRadius(
                    x = radius,
                    y = radius,
                ),
            )
        )
    }
    drawPath(
        path = path,
        brush = brush,
    )
}

/**
 * BlendMode.Clear sets the covered pixels to fully transparent instead of painting a colour, which
 * removes the dim layer inside the pill. The brush colour has no effect.
 */
private fun DrawScope.drawHighlightArea(brush: Brush, offset: Offset, size: Size) {
    val path = Path().apply { addOutLine(offset, size) }

    drawPath(
        path = path,
        brush = brush,
        blendMode = BlendMode.Clear
    )
}

/**
 * Strokes the pill outline. The stroke is centred on the path, so half of lineWidth falls outside
 * the given rectangle.
 */
private fun DrawScope.drawOutline(
    brush: Brush,
    offset: Offset,
    size: Size,
    lineWidth: Float
) {
    val outline = Path().apply {
        addOutLine(offset, size)
    }
    drawPath(
        path = outline,
        brush = brush,
        style = Stroke(width = lineWidth),
    )
}

/**
 * Edges count as inside, so a tap exactly on the border matches.
 */
private fun isPointInRectangle(point: Offset, topLeft: Offset, bottomRight: Offset): Boolean {
    return point.x >= topLeft.x && point.x <= bottomRight.x &&
            point.y >= topLeft.y && point.y <= bottomRight.y
}

private fun onClickIfInsideRectangle(
    point: Offset,
    onClick: () -> Unit,
    topLeft: Offset,
    bottomRight: Offset
) {
    if (isPointInRectangle(point, topLeft, bottomRight)) {
        onClick()
    }
}

/**
 * A horizontal gradient with two equal colour stops paints one solid colour, while still giving a
 * Brush for drawPath calls that take one.
 */
@Stable
private fun singleColorBrush(color: Color): Brush {
    return Brush.horizontalGradient(
        listOf(
            color,
            color,
        )
    )
}

/**
 * Each preview parameter pairs an anchor direction with a flag for showing icons. The coach mark
 * appears only after the target row reports its coordinates.
 */
@Preview(heightDp = 820, widthDp = 360)
@Composable
private fun VCCoachMark_Preview(
    @PreviewParameter(AnchorDirectionProvider::class) pair: Pair<AnchorDirection, Boolean>
) {
    val (anchorDirection, useIconSpec) = pair
    var showCoachMark by remember { mutableStateOf(true) }
    var targetLayoutCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    VirtualCareTheme {
        // onGloballyPositioned sets targetLayoutCoordinates after the first layout, which
        // recomposes this block and shows the dialog. Its empty onDismissRequest leaves closing to
        // hide.
        targetLayoutCoordinates?.let { coordinates ->
            Dialog(
                onDismissRequest = {}
            ) {
                CoachMark(
                    visible = showCoachMark,
                    state = rememberCoachMarkState(
                        targetLayoutCoordinates = coordinates,
                    ),
                    tooltipState = CoachMarkTooltipState(
                        anchorDirection = anchorDirection,
                        commentSpec = CoachMarkCommentSpec(
                            comment = "투약 정보에 간편하게 접근하고 관리하세요!",
                        ),
                        bubbleSpec = CoachMarkBubbleSpec(),
                        pointerSpec = AnchorPointerSpec(),
                        leadingIconSpec = if (useIconSpec) {
                            // Leading icon with padding only on its end side, which gives a 4 dp
                            // gap before the text.
                            IconSpec(
                                painter = painterResource(id = R.drawable.ic_24_chat),
                                size = Size(24.dp.toPx(), 24.dp.toPx()),
                                paddingValues = PaddingValues(end = 4.dp),
                            )
                        } else {
                            null
                        },
                        trailingIconSpec = if (useIconSpec) {
                            // Trailing icon with padding only on its start side, which gives a 4
                            // dp gap after the text.
                            IconSpec(
                                painter = painterResource(id = R.drawable.ic_24_chat),
                                size = Size(24.dp.toPx(), 24.dp.toPx()),
                                paddingValues = PaddingValues(start = 4.dp),
                            )
                        } else {
                            null
                        },
                    ),
                    hide = { showCoachMark = false },
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.surface),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    space = 16.dp,
                    alignment = Alignment.End,
                ),
            ) {
                // This inner row of two icons is the target whose position and size the coach mark
                // highlights.
                Row(
                    modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                        targetLayoutCoordinates = layoutCoordinates
                    },
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Image(
                        modifier = Modifier
                            .size(24.dp),
                        painter = painterResource(id = R.drawable.ic_24_chat),
                        contentDescription = "",
                    )
                    Image(
                        modifier = Modifier
                            .size(24.dp),
                        painter = painterResource(id = R.drawable.ic_24_chat),
                        contentDescription = "",
                    )
                }

                Image(
                    modifier = Modifier
                        .size(24.dp),
                    painter = painterResource(id = R.drawable.ic_24_chat),
                    contentDescription = "",
                )
            }
        }
    }
}
