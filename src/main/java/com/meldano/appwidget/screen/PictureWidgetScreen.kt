/*
 * Draws the picture widget in one of three states, all on the same rounded gradient background.
 * Landscape and signed-out states pass identical arguments and surface colours to
 * AppWidgetLandscape and AppWidgetLogin, so they look alike. When signed in in portrait, the whole
 * widget is one tap target that opens the "record-foodshot" route tagged "2x2" and "food_img".
 * That target shows only the logo over a second background layer.
 */
package com.meldano.appwidget.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalState
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import com.meldano.appwidget.R
import com.meldano.appwidget.action.AppWidgetStartActivityAction
import com.meldano.appwidget.composable.AppWidgetLandscape
import com.meldano.appwidget.composable.AppWidgetLogin
import com.meldano.appwidget.composable.isLandscape
import com.meldano.appwidget.composable.orientation
import com.meldano.appwidget.composable.orientationFlow
import com.meldano.appwidget.extension.addSizeTypeParameter
import com.meldano.appwidget.extension.cornerRadiusCompat
import com.meldano.appwidget.state.AppWidgetState
import com.meldano.appwidget.theme.AWTheme

@Suppress("RestrictedApi", "RestrictedApi")
@Composable
fun PictureWidgetScreen() {

    // The cast throws ClassCastException unless the widget runs with AppWidgetState.
    val state = LocalState.current as AppWidgetState
    // Collects orientationFlow seeded with the current orientation, so a rotation recomposes into
    // the landscape branch.
    val orientation = orientationFlow.collectAsState(orientation).value.isLandscape

    if (orientation) {
        // The logo is tinted with the surface colour, so it stays visible on the gradient drawable
        // passed as background.
        AppWidgetLandscape(
            false,
            AWTheme.colors.surface,
            logoColor = AWTheme.colors.surface,
            background = ImageProvider(R.drawable.rounded_corner_gradient_background_shape)
        )
    } else {
        val isSignedIn = state.isSignedIn
        if (isSignedIn) {
            Column(
                modifier = AppWidgetStartActivityAction.createAction(
                    GlanceModifier
                        .fillMaxSize()
                        .background(ImageProvider( R.drawable.rounded_corner_gradient_background_shape))
                        .appWidgetBackground(),
                    "record-foodshot".addSizeTypeParameter("2x2", "food_img")
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // cornerRadiusCompat is applied to the inner Box, not the outer column. The 20dp
                // padding with CenterStart puts the 42x16dp logo at the left edge, centred
                // vertically.
                Box(
                    modifier = GlanceModifier
                        .cornerRadiusCompat()
                        .fillMaxSize()
                        .background(ImageProvider(R.drawable.full_background_shape))
                        .padding(20.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        contentDescription = null,
                        provider = ImageProvider(com.meldano.common_ui.R.drawable.img_logo_widget_off),
                        modifier = GlanceModifier.size(42.dp, 16.dp)
                    )
                }
            }
        } else {
            // Uses the same styling as the landscape branch, so the widget looks the same when
            // signed out.
            AppWidgetLogin(
                false,
                AWTheme.colors.surface,
                logoColor = AWTheme.colors.surface,
                background = ImageProvider(R.drawable.rounded_corner_gradient_background_shape)
            )
        }
    }
}
