/*
 * Supplies the row body of a record widget: a fixed 16 dp leading gap, then the 42x16 dp logo
 * tinted with the theme's surface colour.
 */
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

object `ComposableSingletons$RecordWidgetScreenKt` {

    /**
     * The Spacer gives the start inset because the image carries no padding of its own. The tint
     * colour is read from AWTheme on each composition.
     */
    @Suppress("FunctionName", "ObjectPropertyName")
    internal var `lambda-1`: @Composable RowScope.() -> Unit = {
        Spacer(modifier = GlanceModifier.width(width = 16.dp))
        Image(
            provider = ImageProvider(R.drawable.img_logo_widget_off),
            contentDescription = null,
            modifier = GlanceModifier.size(42.dp, 16.dp),
            colorFilter = ColorFilter.tint(AWTheme.colors.surface),
        )
    }
}
