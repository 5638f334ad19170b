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
 * Sizes are pixels converted from dp at the current density; outerPadding defaults to innerPadding
 * plus 1dp, which is 3dp in total.
 */
@Composable
fun rememberCoachMarkState(
    targetLayoutCoordinates: LayoutCoordinates,
    properties: CoachMarkProperties = CoachMarkProperties(),
    highlightColor: Color = VCTheme.colors.primary,
    cornerRadius: Float = 12.dp.toPx(),
    innerPadding: Float = 2.dp.toPx(),
    outerPadding: Float = innerPadding + 1.dp.toPx(),
    dimColor: Color = VCTheme.colors.secondarySurface50
): CoachMarkState {
    // Keyed only on the target coordinates. Later changes to properties, colors or paddings are
    // ignored until the coordinates change.
    return remember(targetLayoutCoordinates) {
        CoachMarkState(
            targetLayoutCoordinates = targetLayoutCoordinates,
            properties = properties,
            highlightSpec = CoachMarkHighlightSpec(
                color = highlightColor,
                cornerRadius = cornerRadius,
                innerPadding = innerPadding,
                outerPadding = outerPadding
            ),
            dimColor = dimColor
        )
    }
}

/**
 * Default sizes are pixel values computed from dp at the current density. Bubble padding has zero
 * vertical height.
 */
@Composable
fun rememberCoachMarkTooltipState(
    commentSpec: CommentSpec,
    direction: AnchorDirection = AnchorDirection.UP,
    imageSpec: IconSpec = IconSpec(
        painter = painterResource(R.drawable.img_56_ryan_circle_2),
        size = Size(
            width = 54.dp.toPx(),
            height = 54.dp.toPx()
        ),
        padding = PaddingValues(end = 4.dp)
    ),
    closeSpec: IconSpec = IconSpec(
        painter = painterResource(R.drawable.ic_16_close),
        padding = PaddingValues(start = 4.dp)
    ),
    bubbleSpec: BubbleSpec = BubbleSpec(
        width = 268.dp.toPx(),
        cornerRadius = 16.dp.toPx(),
        margin = Size(
            width = 12.dp.toPx(),
            height = 8.dp.toPx()
        ),
        padding = Size(
            width = 16.dp.toPx(),
            height = 0f
        )
    ),
    pointerSpec: PointerSpec = PointerSpec(
        size = Size(
            width = 12.dp.toPx(),
            height = 6.dp.toPx()
        )
    )
): CoachMarkTooltipState {
    // Keyed on every argument, so a new state is created whenever any spec compares unequal to its
    // previous value.
    return remember(
        commentSpec,
        direction,
        imageSpec,
        closeSpec,
        bubbleSpec,
        pointerSpec
    ) {
        CoachMarkTooltipState(
            commentSpec = commentSpec,
            direction = direction,
            imageSpec = imageSpec,
            closeSpec = closeSpec,
            bubbleSpec = bubbleSpec,
            pointerSpec = pointerSpec
        )
    }
}

/**
 * Overload that wraps plain text in a CommentSpec and forwards the same defaults.
 */
@Composable
fun rememberCoachMarkTooltipState(
    comment: String,
    color: Color = VCTheme.colors.onPrimaryContainer,
    style: TextStyle = VCTheme.typo.subhead,
    direction: AnchorDirection = AnchorDirection.UP,
    imageSpec: IconSpec = IconSpec(
        painter = painterResource(R.drawable.img_56_ryan_circle_2),
        size = Size(
            width = 54.dp.toPx(),
            height = 54.dp.toPx()
        ),
        padding = PaddingValues(end = 4.dp)
    ),
    closeSpec: IconSpec = IconSpec(
        painter = painterResource(R.drawable.ic_16_close),
        padding = PaddingValues(start = 4.dp)
    ),
    bubbleSpec: BubbleSpec = BubbleSpec(
        width = 268.dp.toPx(),
        cornerRadius = 16.dp.toPx(),
        margin = Size(
            width = 12.dp.toPx(),
            height = 8.dp.toPx()
        ),
        padding = Size(
            width = 16.dp.toPx(),
            height = 0f
        )
    ),
    pointerSpec: PointerSpec = PointerSpec(
        size = Size(
            width = 12.dp.toPx(),
            height = 6.dp.toPx()
        )
    )
): CoachMarkTooltipState {
    // Rebuilt on every recomposition. Only color, font size and weight are taken from style, so
    // other TextStyle attributes such as line height are not applied.
    val annotatedString = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = color,
                fontSize = style.fontSize,
                fontWeight = style.fontWeight
            )
        ) {
            append(comment.spaceToUnicode())
        }
    }

    // The CommentSpec built here becomes a remember key in the overload above.
    return rememberCoachMarkTooltipState(
        commentSpec = CommentSpec(
            text = annotatedString,
        ),
        direction = direction,
        imageSpec = imageSpec,
        closeSpec = closeSpec,
        bubbleSpec = bubbleSpec,
        pointerSpec = pointerSpec
    )
}
