package com.meldano.appwidget.theme

import androidx.compose.runtime.Immutable
import androidx.glance.unit.ColorProvider

/**
 * 위젯에서 사용하는 ColorProvider를 하나로 모았습니다.
 */
@Immutable
data class CustomColors(
    val primary: ColorProvider,
    val primaryContainer: ColorProvider,
    val bannerContainer: ColorProvider,
    val onPrimaryContainer: ColorProvider,

    val background: ColorProvider,

    val surface: ColorProvider,
    val surface99: ColorProvider,
    val surface90: ColorProvider,

    val line: ColorProvider,
    val secondaryLine: ColorProvider,

    val onBackground0: ColorProvider,
    val onBackground40: ColorProvider,
    val onBackground60: ColorProvider,
    val onBackground70: ColorProvider,

    val onSurface0: ColorProvider,
    val onSurface40: ColorProvider,
    val onSurface60: ColorProvider,
    val onSurface70: ColorProvider,

    val secondarySurface: ColorProvider,
    val secondarySurface40: ColorProvider,
    val secondarySurface50: ColorProvider,
    val secondarySurface90: ColorProvider,

    val onSecondarySurface0: ColorProvider,

    val error: ColorProvider,
    val graphHigh: ColorProvider,
    val graphHigh40: ColorProvider,
    val graphHigh80: ColorProvider,
    val graphHigh90: ColorProvider,

    val graphSafety: ColorProvider,
    val graphSafety10: ColorProvider,
    val graphSafety40: ColorProvider,
    val graphSafety90: ColorProvider,
    val graphSafety99: ColorProvider,

    val graphLow: ColorProvider,
    val graphLow40: ColorProvider,
    val graphLow80: ColorProvider,
    val graphLow90: ColorProvider,
)
