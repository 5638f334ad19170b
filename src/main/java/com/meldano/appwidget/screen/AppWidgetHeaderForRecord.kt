package com.meldano.appwidget.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.meldano.appwidget.theme.AWTheme
import com.meldano.common_ui.R

/**
 * The record widget's header row: the logo 16dp from the start, tinted with the surface colour
 * (as `lambda-1` of ComposableSingletonsRecordWidgetScreen.kt shows it).
 */
@Composable
fun RowScope.AppWidgetHeaderForRecord() {
    Spacer(modifier = GlanceModifier.width(width = 16.dp))
    Image(
        provider = ImageProvider(R.drawable.img_logo_widget_off),
        contentDescription = null,
        modifier = GlanceModifier.size(42.dp, 16.dp),
        colorFilter = ColorFilter.tint(AWTheme.colors.surface),
    )
}
