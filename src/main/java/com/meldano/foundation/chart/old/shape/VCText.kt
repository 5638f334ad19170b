/*
 * Draws a text label on a Compose DrawScope through the native Android canvas, shifting the given
 * position by the text's measured bounds to match the optional alignments. A null alignment
 * centres the text on that axis. When isMultiline is set, drawing is handed to drawMultilineText
 * with the bounds width measured over the whole string.
 */
package com.meldano.foundation.chart.old.shape

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.DpSize
import com.meldano.foundation.chart.old.data.VCTranslate

data class VCText(
    val text: String,
    val position: Offset,
    val textSize: Float,
    val textTypeface: Int,
    val textHorizontalAlign: VCTextHorizontalAlign? = null,
    val textVerticalAlign: VCTextVerticalAlign? = null,
    val isMultiline: Boolean = false,
    val color: Color,
    override val canvasSize: DpSize,
    override val translate: VCTranslate? = null
) : VCShape(
    canvasSize = canvasSize,
    translate = translate
) {
    override fun draw(drawScope: DrawScope) {
        val paint = Paint().apply {
            textSize = this@VCText.textSize
            // textTypeface is passed as a Typeface style constant such as NORMAL or BOLD.
            typeface = Typeface.defaultFromStyle(textTypeface)
            color = this@VCText.color.toArgb()
        }
        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)

        // A null alignment centres the text: with bounds 40 px wide and position.x 100, x is 80,
        // while RIGHT gives 60.
        val x = position.x - when (textHorizontalAlign) {
            VCTextHorizontalAlign.LEFT -> 0f
            VCTextHorizontalAlign.RIGHT -> textBounds.width().toFloat()
            else -> textBounds.width() / 2f
        }

        // drawText treats y as the baseline, so BOTTOM raises it by the full bounds height and a
        // null alignment by half of it.
        val y = position.y - when (textVerticalAlign) {
            VCTextVerticalAlign.TOP -> 0f
            VCTextVerticalAlign.BOTTOM -> textBounds.height().toFloat()
            else -> textBounds.height() / 2f
        }
        if (isMultiline) {
            drawScope.drawIntoCanvas {
                // The width passed here is what drawMultilineText uses to right-align the lines
                // after the first.
                it.nativeCanvas.drawMultilineText(text, x = x, y = y, textWidth = textBounds.width(), paint)
            }
        } else {
            drawScope.drawIntoCanvas {
                it.nativeCanvas.drawText(text, x, y, paint)
            }
        }
    }
}
