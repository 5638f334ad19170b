/*
 * Builds a picture widget body from nested Glance lambdas. lambda-5 is the outer column: a top row
 * (lambda-3) holds the logo column (lambda-1) and the button column (lambda-2), and a bottom row
 * (lambda-4) shows a 136 dp image. Outer lambdas read the inner properties only when they run
 * during composition, and the properties are internal vars, so reassigning an inner one changes
 * what the outer ones draw.
 */
package com.meldano.appwidget.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight

import com.meldano.appwidget.composable.AppWidgetButton
import com.meldano.appwidget.extension.addSizeTypeParameter
import com.meldano.appwidget.theme.AWTheme
import com.meldano.common_ui.R

object `ComposableSingletons$PictureWidgetScreenKt` {

    /**
     * The tint reads AWTheme.colors.surface at composition time, so the logo takes the current
     * theme's colour.
     */
    @Suppress("FunctionName", "ObjectPropertyName")
    internal var `lambda-1`: @Composable ColumnScope.() -> Unit = {
        Image(
            provider = ImageProvider(R.drawable.img_logo_widget_off),
            contentDescription = null,
            modifier = GlanceModifier.size(42.dp, 16.dp),
            colorFilter = ColorFilter.tint(AWTheme.colors.surface),
        )
    }

    /**
     * A 40 dp button with 8 dp corners whose icon is tinted with the surface colour; its link is
     * tagged "2x2" and "food_img".
     */
    @Suppress("FunctionName", "ObjectPropertyName")
    internal var `lambda-2`: @Composable ColumnScope.() -> Unit = {
        AppWidgetButton(
            size = DpSize(40.dp, 40.dp),
            cornerSize = 8.dp,
            backgroundImageProvider = ImageProvider(com.meldano.appwidget.R.drawable.circle_light_background_shape),
            iconTint = AWTheme.colors.surface,
            iconResourceId = R.drawable.ic_24_camera,
            actionLink = "record-foodshot".addSizeTypeParameter(
                "2x2",
                "food_img",
            ),
        )
    }

    /**
     * A weighted Spacer between the two columns, with 16 dp start/top padding on the logo and 12
     * dp top/end padding on the button, puts them in opposite top corners.
     */
    @Suppress("FunctionName", "ObjectPropertyName")
    internal var `lambda-3`: @Composable RowScope.() -> Unit = {
        Column(
            modifier = GlanceModifier.padding(start = 16.dp, top = 16.dp),
            content = `lambda-1`,
        )
        Spacer(modifier = GlanceModifier.defaultWeight())
        Column(
            modifier = GlanceModifier.padding(top = 12.dp, end = 12.dp),
            content = `lambda-2`,
        )
    }

    @Suppress("FunctionName", "ObjectPropertyName")
    internal var `lambda-4`: @Composable RowScope.() -> Unit = {
        Image(
            provider = ImageProvider(R.drawable.img_160_ryangood_andwidget),
            contentDescription = null,
            modifier = GlanceModifier.size(size = 136.dp),
        )
    }

    /**
     * The first row only wraps its content height, while defaultWeight gives the second row all
     * remaining height. Bottom alignment then sets the image on the lower edge, centred across the
     * width.
     */
    @Suppress("FunctionName", "ObjectPropertyName")
    internal var `lambda-5`: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(),
            content = `lambda-3`,
        )
        Row(
            modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.Bottom,
            content = `lambda-4`,
        )
    }
}
