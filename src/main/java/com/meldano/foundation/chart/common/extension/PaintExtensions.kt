/*
 * Sets up an Android Paint for drawing text in one chained call and returns the same Paint
 * instance.
 */
package com.meldano.foundation.chart.common.extension

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.sp

/**
 * The 12.sp default is turned into pixels through the system metrics on each call; textTypeface
 * takes a Typeface style constant such as Typeface.BOLD.
 */
fun Paint.textApply(
    textSize: Float = 12.sp.toPx(),
    textTypeface: Int = Typeface.NORMAL,
    textAlign: Paint.Align = Paint.Align.LEFT,
    color: Color = Color.Black
): Paint {
    return this.apply {
        this.textSize = textSize
        this.typeface = Typeface.defaultFromStyle(textTypeface)
        this.textAlign = textAlign
        this.color = color.toArgb()
    }
}
