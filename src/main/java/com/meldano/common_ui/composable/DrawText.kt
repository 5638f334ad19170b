/*
 * Draws a plain string onto a DrawScope canvas. The text is first measured with a TextMeasurer,
 * under constraints taken either from the requested size or from the space left after topLeft. The
 * canvas is then saved, translated to topLeft, clipped when needed, painted and restored.
 */
package com.meldano.common_ui.composable

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Clips only when the laid-out text overflows and the overflow mode is not Visible, so Visible
 * text may paint past its layout box.
 */
private fun DrawTransform.clip(textLayoutResult: TextLayoutResult) {
    if (textLayoutResult.hasVisualOverflow && textLayoutResult.layoutInput.overflow != TextOverflow.Visible) {
        clipRect(
            right = textLayoutResult.run { size.width.toFloat() },
            bottom = textLayoutResult.run { size.height.toFloat() },
        )
    }
}

fun DrawScope.drawText(
    textMeasurer: TextMeasurer,
    text: String,
    topLeft: Offset = Offset.Zero,
    style: TextStyle = TextStyle.Default,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    size: Size = Size.Unspecified,
) {
    val textLayoutResult = textMeasurer.measure(
        text = AnnotatedString(text),
        style = style,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        constraints = textLayoutConstraints(size, topLeft),
        layoutDirection = layoutDirection,
        density = this,
    )
    // The draw size is kept so it can be written back after painting.
    val previousDrawParams = drawContext.size
    // The save/restore pair undoes the translate and clip, so later drawing in this scope is not
    // shifted or clipped.
    drawContext.canvas.save()
    drawContext.transform.apply {
        translate(topLeft.x, topLeft.y)
        clip(textLayoutResult)
    }
    textLayoutResult.multiParagraph.paint(drawContext.canvas)
    drawContext.canvas.restore()
    drawContext.size = previousDrawParams
}

/**
 * A fixed dimension gives equal min and max, while an unspecified or NaN one gives 0 to the
 * remaining space. For example, with a scope width of 300, topLeft.x of 40 and no size, the range
 * is 0..260. A requested width of 120.2 gives 121..121.
 */
private fun DrawScope.textLayoutConstraints(size: Size, topLeft: Offset): Constraints {
    var minWidth = 0
    val maxWidth: Int
    // abs keeps the bound non-negative when topLeft lies past the scope edge. For example, an x of
    // 350 on a width of 300 yields 50.
    if (size == Size.Unspecified || size.width.isNaN()) {
        // use the draw area remaining right of topLeft
        maxWidth = abs((ceil(this.size.width - topLeft.x).roundToInt()))
    } else {
        minWidth = ceil(size.width).roundToInt()
        maxWidth = minWidth
    }
    var minHeight = 0
    val maxHeight: Int
    if (size == Size.Unspecified || size.height.isNaN()) {
        // use the draw area remaining below topLeft
        maxHeight = abs((ceil(this.size.height - topLeft.y).roundToInt()))
    } else {
        minHeight = ceil(size.height).roundToInt()
        maxHeight = minHeight
    }

    return Constraints(minWidth, maxWidth, minHeight, maxHeight)
}
