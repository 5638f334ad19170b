package com.meldano.foundation.chart.common.extension

import androidx.compose.ui.unit.Dp

// Function forms of the conversions above, as the charts call them.
fun toPx(dp: Dp): Float = dp.toPx()

fun toDp(px: Float): Dp = px.toDp()

fun getFontScale(): Float = fontScale
