/*
 * Converts between Compose Dp and sp units and raw pixels, and reads screen size and font scale
 * from the system configuration. Every value is read again from Resources.getSystem() on each
 * access, so it follows the device defaults rather than any Context.
 */
package com.meldano.foundation.chart.common.extension

import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.util.TypedValueCompat

val configuration: Configuration
    get() = Resources.getSystem().configuration

val displayMetrics: DisplayMetrics
    get() = Resources.getSystem().displayMetrics

val screenWidth: Dp
    get() = configuration.screenWidthDp.dp

val screenHeight: Dp
    get() = configuration.screenHeightDp.dp

/**
 * Returns pixels as a Float; for example, 10.dp at density 2.0 gives 20f.
 */
fun Dp.toPx() =
    TypedValueCompat.dpToPx(this.value, Resources.getSystem().displayMetrics)

fun Float.toDp() =
    TypedValueCompat.pxToDp(this, Resources.getSystem().displayMetrics).dp

fun Float.toSp() =
    TypedValueCompat.pxToSp(this, Resources.getSystem().displayMetrics).sp

fun TextUnit.toPx() =
    TypedValueCompat.spToPx(this.value, Resources.getSystem().displayMetrics)

val fontScale: Float
    get() = configuration.fontScale

// Sp size that stays the same regardless of the system font scale
fun Dp.toFixedSp(): TextUnit {
    // Dividing by the scale cancels it: 16.dp with fontScale 1.3 gives about 12.3.sp, which the
    // system scales back to roughly 16.
    return (this.value / fontScale).sp
}
