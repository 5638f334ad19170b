/*
 * Measures and draws text with android.graphics Paint. drawMultilineText splits the text on
 * newlines and moves each line down by ascent plus descent. getMultilineTextHeight returns that
 * same single-line step for a VCText. getTextSize returns a string's tight pixel bounds.
 */
@file:JvmName("VCTextKt")

package com.meldano.foundation.chart.old.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import androidx.compose.ui.geometry.Size

internal fun Canvas.drawMultilineText(text: String, x: Float, y: Float, textWidth: Int, paint: Paint) {
    var lineY = y
    var lineStart = x
    text.split("\n").forEachIndexed { index, line ->
        val textBounds = Rect()
        paint.getTextBounds(line, 0, line.length, textBounds)

        // Lines after the first are right-aligned to the given text width
        if (index > 0) lineStart = x + (textWidth - textBounds.width())
        drawText(
            line,
            lineStart,
            lineY,
            paint
        )
        // ascent is negative, so ascent -12 and descent 3 give a step of 15.
        lineY += -paint.ascent() + paint.descent()
    }
}

/**
 * Gives the height of one line, not of the whole text.
 */
fun getMultilineTextHeight(text: VCText): Float = Paint().apply {
    textSize = text.textSize
    typeface = Typeface.defaultFromStyle(text.textTypeface)
}.let {
    -it.ascent() + it.descent()
}

fun getTextSize(text: String, textSize: Float, textTypeface: Int): Size {
    val textPaint = Paint()
    textPaint.textSize = textSize
    textPaint.typeface = Typeface.defaultFromStyle(textTypeface)
    val textRect = Rect()
    textPaint.getTextBounds(text, 0, text.length, textRect)
    return Size(textRect.width().toFloat(), textRect.height().toFloat())
}
