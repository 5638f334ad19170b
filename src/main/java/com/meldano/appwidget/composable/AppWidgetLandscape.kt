/*
 * Draws a Glance app widget layout with a tinted logo at the top and a centred message, with an
 * optional error icon, for when the widget cannot show its normal content. The message text is
 * drawn at a font scale that starts from the current value and follows updates from a flow. Below
 * it, a cold flow polls the system configuration and reports screen-orientation changes, and an
 * Int extension tests an orientation value for landscape.
 */
package com.meldano.appwidget.composable

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.TextAlign
import androidx.glance.unit.ColorProvider
import com.meldano.appwidget.R
import com.meldano.appwidget.theme.AWTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Composable
fun AppWidgetLandscape(
    isShowIcon: Boolean = true,
    iconColor: ColorProvider = AWTheme.colors.onSurface60,
    logoCenterAlign: Boolean = false,
    logoColor: ColorProvider = AWTheme.colors.primary,
    background: ImageProvider = ImageProvider(R.drawable.rounded_corner_background_shape),
) {
    val context = LocalContext.current

    // Swapping every space for a non-breaking space stops the renderer from wrapping the message
    // at word gaps.
    val requiredLoginText =
        context.resources.getString(com.meldano.common_ui.R.string.app_widget_not_support_landscape)
            .replace(' ', '\u00A0')

    // Starting from the current fontScale gives the first composition a value before the flow
    // emits anything.
    val fontScale by fontScaleFlow.collectAsState(fontScale)

    // The Box stacks both columns in the same padded area. Because the second column fills the
    // whole Box, the message is centred across the full widget, not below the logo.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .padding(16.dp)
            .background(background)
            .appWidgetBackground()
    ) {
        // When logoCenterAlign is false, the logo sits at the start edge.
        Column(
            modifier = GlanceModifier.fillMaxWidth(),
            horizontalAlignment = if (logoCenterAlign) Alignment.CenterHorizontally else Alignment.Start
        ) {
            Image(
                provider = ImageProvider(com.meldano.common_ui.R.drawable.img_logo_widget),
                contentDescription = null,
                modifier = GlanceModifier
                    .size(42.dp, 16.dp),
                colorFilter = ColorFilter.tint(logoColor)
            )
        }
        Column(
            modifier = GlanceModifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon and both spacers depend on the same flag, so without the icon only the text
            // is centred.
            if (isShowIcon) {
                Image(
                    provider = ImageProvider(com.meldano.common_ui.R.drawable.ic_24_error),
                    contentDescription = null,
                    modifier = GlanceModifier.size(24.dp)
                )
                Spacer(GlanceModifier.height(12.dp))
            }
            AppWidgetText(
                text = requiredLoginText,
                style = AWTheme.typo.subhead,
                color = iconColor,
                textAlign = TextAlign.Center,
                limitFontSize = true,
                fontScale = fontScale,
            )
            if (isShowIcon) {
                Spacer(GlanceModifier.height(16.dp))
            }
        }
    }
}

// Orientation

val orientation: Int
    get() = Resources.getSystem().configuration.orientation

/**
 * Each collector runs its own loop, checking about every 16 ms. The starting orientation is only
 * recorded, so nothing is emitted until it changes, and only changes are emitted. The loop never
 * completes on its own; delay is where cancellation stops it.
 */
val orientationFlow: Flow<Int> get() = flow {
    var lastOrientation = orientation

    while (true) {
        val newOrientation = orientation
        if (newOrientation != lastOrientation) {
            emit(newOrientation)
            lastOrientation = newOrientation
        }
        delay(16L)
    }
}

/**
 * Any value other than landscape gives false, including portrait and undefined.
 */
val Int.isLandscape
    get() = when(this) {
        Configuration.ORIENTATION_LANDSCAPE -> true
        else -> false
    }
