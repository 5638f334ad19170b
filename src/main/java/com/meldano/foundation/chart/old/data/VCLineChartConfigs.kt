/*
 * Holds the styling values a line chart draws with: font scale, a dark-mode flag, four text sizes
 * already converted to Float pixels, and a dash pattern. rememberChartConfigs takes TextUnit
 * sizes, converts them with toPx, and caches the result in composition.
 */
package com.meldano.foundation.chart.old.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldano.foundation.chart.common.extension.getFontScale
import com.meldano.foundation.chart.common.extension.toFixedSp
import com.meldano.foundation.chart.common.extension.toPx

/**
 * The size fields are Floats produced by toPx(), not the TextUnit values the factory receives.
 */
data class VCLineChartConfigs(
    val fontScale: Float,
    val isDarkMode: Boolean,
    val textSpSize12: Float,
    val textSpSize13: Float,
    val textSpSize34: Float,
    val textSpSize48: Float,
    val pathEffect: PathEffect
)

/**
 * The default dash intervals 5.5f and 9.5f alternate a drawn segment and a gap.
 */
@Composable
fun rememberChartConfigs(
    fontScale: Float = getFontScale(),
    isDarkMode: Boolean = true,
    textSpSize12: TextUnit = 12.sp,
    textSpSize13: TextUnit = 13.sp,
    textSpSize34: TextUnit = 34.dp.toFixedSp(),
    textSpSize48: TextUnit = 48.dp.toFixedSp(),
    pathEffect: PathEffect = PathEffect.dashPathEffect(floatArrayOf(5.5f, 9.5f))
): VCLineChartConfigs {
    /**
     * remember has no keys, so values from the first composition persist; later argument changes
     * such as isDarkMode are ignored.
     */
    return remember {
        VCLineChartConfigs(
            fontScale = fontScale,
            isDarkMode = isDarkMode,
            textSpSize12 = textSpSize12.toPx(),
            textSpSize13 = textSpSize13.toPx(),
            textSpSize34 = textSpSize34.toPx(),
            textSpSize48 = textSpSize48.toPx(),
            pathEffect = pathEffect
        )
    }
}
