/*
 * Compose helpers that read the current Configuration from LocalConfiguration to give screen size,
 * font scale and a density factor, and convert between dp and pixels with that factor. Also has a
 * modifier that appends a chain only when a flag is set.
 */
package com.meldano.common_ui.util.composable

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@SuppressLint("ComposableModifierFactory")
@Composable
inline fun Modifier.conditional(
    condition: Boolean,
    modifier: @Composable Modifier.() -> Modifier
): Modifier {
    return if (condition) {
        // The lambda builds on a fresh Modifier, and that chain is appended after the receiver; a
        // false condition returns the receiver unchanged.
        then(modifier(Modifier))
    } else {
        this
    }
}

@Composable
fun getConfiguration(): Configuration = LocalConfiguration.current

/**
 * dp pixel 배율
 */
@Composable
fun getDensity(): Float = getConfiguration().densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT

@Composable
fun getFontScale(): Float = getConfiguration().fontScale

@Composable
fun getScreenHeight(): Dp = getConfiguration().screenHeightDp.dp

@Composable
fun getScreenWidth(): Dp = getConfiguration().screenWidthDp.dp

/**
 * The factor is densityDpi / 160, so at 480 dpi 10.dp becomes 30f px, and toDp divides by the same
 * factor.
 */
@Composable
fun Dp.toPx(): Float = this.value * getDensity()

@Composable
fun Float.toDp(): Dp = (this / getDensity()).dp
