/*
 * Holds one reusable Glance row body for a 3x2 picture widget: an untinted logo at the start and a
 * camera button at the end. The button's action link comes from passing "record-foodshot", "3x2"
 * and "glucose_step_food" to addSizeTypeParameter.
 */
package com.meldano.appwidget.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size

import com.meldano.appwidget.composable.AppWidgetButton
import com.meldano.appwidget.extension.addSizeTypeParameter
import com.meldano.common_ui.R

object `ComposableSingletons$GlucoseStepCounterPictureWidgetScreenKt` {

    /**
     * The Spacer's defaultWeight takes all width the row has left, so the 42x16 dp logo stays at
     * the start and the 48x48 dp button sits at the far end.
     */
    @Suppress("FunctionName", "ObjectPropertyName")
    internal var `lambda-1`: @Composable RowScope.() -> Unit = {
        Image(
            provider = ImageProvider(R.drawable.img_logo_widget_off),
            contentDescription = null,
            modifier = GlanceModifier.size(42.dp, 16.dp),
        )
        Spacer(modifier = GlanceModifier.defaultWeight())
        AppWidgetButton(
            size = DpSize(48.dp, 48.dp),
            cornerSize = 12.dp,
            backgroundImageProvider = ImageProvider(
                resId = com.meldano.appwidget.R.drawable.circle_background_shape,
            ),
            iconResourceId = R.drawable.ic_24_camera,
            actionLink = "record-foodshot".addSizeTypeParameter(
                "3x2",
                "glucose_step_food",
            ),
        )
    }
}
