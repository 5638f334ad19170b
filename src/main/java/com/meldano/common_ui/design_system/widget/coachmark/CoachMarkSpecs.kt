package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.spaceToUnicode
import com.meldano.common_ui.util.toPx

/**
 * The default coach mark comment: comment in the subhead size and weight, with spaces kept from
 * breaking the line.
 */
@Composable
fun CoachMarkCommentSpec(
    comment: String,
    color: Color = VCTheme.colors.onPrimaryContainer,
    style: TextStyle = VCTheme.typo.subhead,
): CommentSpec = CommentSpec(
    comment = buildAnnotatedString {
        withStyle(SpanStyle(color = color, fontSize = style.fontSize, fontWeight = style.fontWeight)) {
            append(comment.spaceToUnicode())
        }
    }
)

/**
 * The default bubble, in pixels: at most 268dp wide, 16dp corners, 12dp by 8dp from the screen
 * edges and 16dp of side padding inside.
 */
fun CoachMarkBubbleSpec(): BubbleSpec = BubbleSpec(
    maxWidth = 268.dp.toPx(),
    radius = 16.dp.toPx(),
    innerPadding = Size(width = 16.dp.toPx(), height = 0f),
    outerPadding = Size(width = 12.dp.toPx(), height = 8.dp.toPx()),
)

/**
 * The default pointer triangle, 12dp by 6dp in pixels.
 */
fun AnchorPointerSpec(): PointerSpec = PointerSpec(size = Size(width = 12.dp.toPx(), height = 6.dp.toPx()))
