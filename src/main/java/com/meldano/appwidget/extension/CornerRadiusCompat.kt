/*
 * Gives a widget modifier chain a themed background, chosen by platform version, placed ahead of
 * the caller's own modifiers.
 */
package com.meldano.appwidget.extension

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.glance.CombinedGlanceModifier
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import com.meldano.appwidget.R
import com.meldano.appwidget.theme.AWTheme

@Composable
fun GlanceModifier.cornerRadiusCompat(): GlanceModifier {
    // API 31+ uses a plain background color; older versions use a rounded corner shape drawable
    val roundedCornerModifier = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        GlanceModifier.background(AWTheme.colors.background)
    } else {
        GlanceModifier.background(ImageProvider(R.drawable.rounded_corner_background_shape))
    }

    // The background modifier goes first, so it precedes everything the caller already chained on
    // the receiver.
    return CombinedGlanceModifier(roundedCornerModifier, this)
}
