/*
 * Composable factories that build and remember the state objects a coach mark and its tooltip are
 * drawn from. rememberCoachMarkState combines the target's coordinates, the dismiss flags, a
 * highlight spec built from pixel sizes, and a dim color. The tooltip factory has two overloads.
 * The String overload styles the text into an annotated string and hands it to the CommentSpec
 * overload, which remembers a CoachMarkTooltipState. Defaults read VCTheme and drawable resources,
 * so these functions must be called during composition.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.tooltip.AnchorDirection
import com.meldano.common_ui.util.spaceToUnicode
import com.meldano.common_ui.util.toPx

/**
 * Sizes are pixels converted from dp at the current density: the highlight grows the target by
 * targetOuterPadding and draws rings lineWidth wide, lineGap apart (lineWidth plus 1dp, 3dp in
 * total).
 */
@Composable
fun rememberCoachMarkState(
    targetLayoutCoordinates: LayoutCoordinates,
    properties: CoachMarkProperties = CoachMarkProperties(),
    highlightColor: Color = VCTheme.colors.primary,
    targetOuterPadding: Float = 12.dp.toPx(),
    lineWidth: Float = 2.dp.toPx(),
    lineGap: Float = lineWidth + 1.dp.toPx(),
    dimColor: Color = VCTheme.colors.secondarySurface50
): CoachMarkState {
    // The only key is the coordinates object, so changing properties, colors or sizes on a later
    // recomposition has no effect until the coordinates instance changes.
    return remember(targetLayoutCoordinates) {
        // The four highlight arguments are packed into one CoachMarkHighlightSpec. Because
        // lineGap's default is computed from the lineWidth argument, a custom lineWidth shifts the
        // gap too: at density 2, lineWidth 4px gives lineGap 4 + 2 = 6px.
        CoachMarkState(
            targetLayoutCoordinates = targetLayoutCoordinates,
            properties = properties,
            highlightSpec = CoachMarkHighlightSpec(
                highlightingColor = highlightColor,
                targetOuterPadding = targetOuterPadding,
                lineWidth = lineWidth,
                lineGap = lineGap
            ),
            dimColor = dimColor
        )
    }
}

/**
 * The parameter names differ from the state's fields. imageSpec becomes the leading icon and
 * closeSpec becomes the trailing icon. imageSpec may be null, but closeSpec may not.
 */
@Composable
fun rememberCoachMarkTooltipState(
    commentSpec: CommentSpec,
    direction: AnchorDirection = AnchorDirection.UP,
    imageSpec: IconSpec? = IconSpec(
        painter = painterResource(R.drawable.img_56_ryan_circle_2),
        size = Size(
            width = 54.dp.toPx(),
            height = 54.dp.toPx()
        ),
        paddingValues = PaddingValues(end = 4.dp)
    ),
    closeSpec: IconSpec = IconSpec(
        painter = painterResource(R.drawable.ic_16_close),
        paddingValues = PaddingValues(start = 4.dp)
    ),
    bubbleSpec: BubbleSpec = CoachMarkBubbleSpec(),
    pointerSpec: PointerSpec = AnchorPointerSpec()
): CoachMarkTooltipState {
    // Every input is a key. The default specs are built again on each call, so the cached state
    // survives only while each new spec equals the one before.
    return remember(
        commentSpec,
        direction,
        imageSpec,
        closeSpec,
        bubbleSpec,
        pointerSpec
    ) {
        // direction is stored as anchorDirection.
        CoachMarkTooltipState(
            commentSpec = commentSpec,
            anchorDirection = direction,
            leadingIconSpec = imageSpec,
            trailingIconSpec = closeSpec,
            bubbleSpec = bubbleSpec,
            pointerSpec = pointerSpec
        )
    }
}

/**
 * Text-only overload. The color and style are merged into the comment before delegating.
 */
@Composable
fun rememberCoachMarkTooltipState(
    comment: String,
    color: Color = VCTheme.colors.onPrimaryContainer,
    style: TextStyle = VCTheme.typo.subhead,
    direction: AnchorDirection = AnchorDirection.UP,
    imageSpec: IconSpec? = IconSpec(
        painter = painterResource(R.drawable.img_56_ryan_circle_2),
        size = Size(
            width = 54.dp.toPx(),
            height = 54.dp.toPx()
        ),
        paddingValues = PaddingValues(end = 4.dp)
    ),
    closeSpec: IconSpec = IconSpec(
        painter = painterResource(R.drawable.ic_16_close),
        paddingValues = PaddingValues(start = 4.dp)
    ),
    bubbleSpec: BubbleSpec = CoachMarkBubbleSpec(),
    pointerSpec: PointerSpec = AnchorPointerSpec()
): CoachMarkTooltipState {
    // Only color, fontSize and fontWeight are copied from style, so any other TextStyle attributes
    // passed in are dropped. This string is rebuilt on every call.
    val annotatedString = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = color,
                fontSize = style.fontSize,
                fontWeight = style.fontWeight
            )
        ) {
            // The comment goes through spaceToUnicode before it is appended under the span style.
            append(comment.spaceToUnicode())
        }
    }

    // The remembering is done by the CommentSpec overload. The other arguments pass through
    // unchanged.
    return rememberCoachMarkTooltipState(
        commentSpec = CommentSpec(
            comment = annotatedString,
        ),
        direction = direction,
        imageSpec = imageSpec,
        closeSpec = closeSpec,
        bubbleSpec = bubbleSpec,
        pointerSpec = pointerSpec
    )
}
