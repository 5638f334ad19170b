/*
 * Draws Glance widget text whose size can be capped against the system font scale, and exposes
 * that scale as a one-shot read and as a polled flow. A caller passes a fontScale value, which can
 * come from the fontScale property or fontScaleFlow, and AppWidgetText uses it to cap the rendered
 * size at 1.3x.
 */
package com.meldano.appwidget.composable

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.text.FontFamily
import androidx.glance.text.FontStyle
import androidx.glance.text.TextAlign
import androidx.glance.text.TextDecoration
import androidx.glance.text.TextDefaults
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Composable
fun AppWidgetText(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = TextDefaults.defaultTextStyle,
    color: ColorProvider = TextDefaults.defaultTextColor,
    fontStyle: FontStyle? = null,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null,
    fontFamily: FontFamily? = null,
    limitFontSize: Boolean = false,
    fontScale: Float = 1f,
) {
    // Falls back to 16.sp when the style carries no size.
    var fontSize: TextUnit = style.fontSize ?: 16.sp
    val coercedLimitScale = fontScale.coerceAtMost(1.3f) // fontScale 1.3이 최대
    if (limitFontSize) {
        // With 16sp and scale 2.0, this gives 16 / 2 * 1.3 = 10.4sp, which the system scales to
        // 20.8sp, the same as 16 * 1.3; at scale 1.3 or below the size is unchanged.
        fontSize = (fontSize / fontScale) * coercedLimitScale
    }

    // From style, only the weight is taken here; its other fields give way to the separate
    // parameters.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = style.fontWeight,
            fontStyle = fontStyle,
            textAlign = textAlign,
            textDecoration = textDecoration,
            fontFamily = fontFamily
        )
    )
}

/**
 * Reads the system-wide configuration on every access.
 */
val fontScale: Float
    get() = Resources.getSystem().configuration.fontScale

// 16ms 간격으로 시스템 글꼴 배율을 확인해 바뀌었을 때만 내보냄
val fontScaleFlow: Flow<Float> get() = flow {
    // The starting scale is not emitted, so collectors only receive changes.
    var lastFontScale = fontScale

    while (true) {
        val currentFontScale = fontScale
        if (currentFontScale != lastFontScale) {
            emit(currentFontScale)
            lastFontScale = currentFontScale
        }
        // Suspending here lets the endless loop stop when the collector is cancelled.
        delay(16L)
    }
}
