package com.meldano.common_ui.design_system.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

@Immutable
data class CustomColors(
    // Color Palette - Primary
    val primary: Color,
    val primaryContainer: Color,
    val bannerContainer: Color,
    val onPrimaryContainer: Color,

    // Color Palette - Background
    val background: Color,
    val surface: Color,
    val surface90: Color,
    val surface99: Color,

    // Color Palette - Line
    val line: Color,
    val secondaryLine: Color,

    // Color Palette - Text
    val onBackground0: Color,
    val onBackground40: Color,
    val onBackground60: Color,
    val onBackground70: Color,
    val onSurface0: Color,
    val onSurface40: Color,
    val onSurface60: Color,
    val onSurface70: Color,
    @Deprecated("발견시 디자인 팀에 변경 요청") val onSurface90: Color,

    // Color Palette - Secondary Surface
    val secondarySurface: Color,
    val secondarySurface40: Color,
    val secondarySurface50: Color,
    val secondarySurface90: Color,
    val onSecondarySurface0: Color,

    // Color Palette - Error
    val error: Color,

    // Color Palette - Gradation
    val onBackgroundGradation: GradientColor,
    val onSurfaceGradation: GradientColor,
    val onSurface99Gradation: GradientColor,
    val onSurface90Gradation: GradientColor,

    // Color Palette - Graph
    val graphHigh: Color,
    val graphHigh40: Color,
    val graphHigh80: Color,
    val graphHigh90: Color,
    @Deprecated("발견시 디자인 팀에 변경 요청") val graphCaution: Color,
    @Deprecated("발견시 디자인 팀에 변경 요청") val graphCaution90: Color,
    val graphSafety: Color,
    val graphSafety10: Color,
    val graphSafety40: Color,
    val graphSafety90: Color,
    val graphSafety99: Color,
    val graphLow: Color,
    val graphLow40: Color,
    val graphLow80: Color,
    val graphLow90: Color,
)

/**
 * Static local like LocalCustomTypography. Outside a VirtualCareTheme it falls back to the dark
 * scheme, the theme's own default.
 */
val LocalCustomColors = staticCompositionLocalOf { DarkColorScheme }
