package com.meldano.appwidget.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.size
import androidx.glance.unit.ColorProvider
import com.meldano.appwidget.R
import com.meldano.appwidget.action.AppWidgetStartActivityAction

/**
 * A round-cornered icon button of the widgets; a tap opens [actionLink] in the app.
 */
@Composable
fun AppWidgetButton(
    size: DpSize,
    cornerSize: Dp,
    iconResourceId: Int,
    actionLink: String,
    backgroundImageProvider: ImageProvider = ImageProvider(R.drawable.rounded_corner_background_shape),
    iconTint: ColorProvider? = null,
) {
    Box(
        modifier = AppWidgetStartActivityAction.createAction(
            GlanceModifier.size(size.width, size.height).background(backgroundImageProvider).cornerRadius(cornerSize),
            actionLink,
        ),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            provider = ImageProvider(iconResourceId),
            contentDescription = null,
            modifier = GlanceModifier.size(24.dp),
            colorFilter = iconTint?.let { ColorFilter.tint(it) },
        )
    }
}
