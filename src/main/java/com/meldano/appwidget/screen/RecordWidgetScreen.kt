/*
 * Renders the record widget in one of three forms, chosen in priority order: a landscape layout
 * whenever the device is in landscape, the record layout when the shared AppWidgetState reports a
 * signed-in user, and a login prompt otherwise. The record layout reads the widget's current size
 * to pick a wide or narrow arrangement, which scales the character image and the buttons and
 * changes padding, spacing and alignment. Tapping the widget body opens a "diary" link, and each
 * of the four round buttons carries its own record link tagged with the same size and type
 * parameters.
 */
package com.meldano.appwidget.screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.LocalState
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.layout.wrapContentSize
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.layout.size

import com.meldano.appwidget.R
import com.meldano.appwidget.action.AppWidgetStartActivityAction
import com.meldano.appwidget.composable.AppWidgetButton
import com.meldano.appwidget.composable.AppWidgetLandscape
import com.meldano.appwidget.composable.AppWidgetLogin
import com.meldano.appwidget.composable.orientation
import com.meldano.appwidget.composable.orientationFlow
import com.meldano.appwidget.composable.isLandscape
import com.meldano.appwidget.extension.addSizeTypeParameter
import com.meldano.appwidget.state.AppWidgetState
import com.meldano.appwidget.theme.AWTheme

@SuppressLint("RestrictedApi")
@Composable
fun RecordWidgetScreen() {
    // The non-null cast throws if the widget's Glance state is missing or is not an
    // AppWidgetState, so the widget must be set up with that state type.
    val state = LocalState.current as AppWidgetState
    val space = LocalSize.current

    // Seeding with orientation gives the first composition the current orientation instead of
    // waiting for the flow's first emission.
    val orientation = orientationFlow.collectAsState(initial = orientation)
    // Landscape is tested first in the when below, so a signed-in user in landscape still gets the
    // landscape layout rather than the record layout.
    val isLandscape = orientation.value.isLandscape

    when {
        isLandscape -> AppWidgetLandscape(
            false,
            AWTheme.colors.surface,
            true,
            AWTheme.colors.surface,
            ImageProvider(R.drawable.rounded_corner_gradient_background_shape)
        )
        state.isSignedIn -> {
            // A wide widget (width at least 1.5x its height) uses the larger character and buttons
            val hasQuadrupleWidth = (space.width / space.height) >= 1.5f
            // The wide character is the narrow one scaled by 1.2, since 87 x 1.2 = 104.4 and 153 x
            // 1.2 = 183.6, which keeps the image's aspect ratio.
            val characterSize = if (hasQuadrupleWidth) DpSize(104.4.dp, 183.6.dp) else DpSize(87.dp, 153.dp)
            // Wide buttons are 10% larger than narrow ones, 66 dp against 60 dp, and all four
            // buttons share this size.
            val buttonSize = if (hasQuadrupleWidth) DpSize(66.dp, 66.dp) else DpSize(60.dp, 60.dp)

            val modifier = GlanceModifier.fillMaxSize()

            // The outer column is both the visible gradient background and the click target for
            // the diary link. The buttons inside it supply their own links.
            Column(
                modifier = AppWidgetStartActivityAction
                    .createAction(
                        modifier = modifier.padding(
                            start = 0.dp,
                            top = 16.dp,
                            end = if (hasQuadrupleWidth) 0.dp else 16.dp,
                            bottom = 0.dp
                        )
                            .background(ImageProvider(R.drawable.rounded_corner_gradient_background_shape))
                            .appWidgetBackground(),
                        linkParams = "diary".addSizeTypeParameter(size = "4x2", type = "records_img")
                    ),
            ) {

                Row(modifier = GlanceModifier.fillMaxWidth()) {
                    AppWidgetHeaderForRecord()
                }

                // In the narrow layout this weighted spacer takes up the free height, so the
                // header stays at the top and the character and buttons sit at the bottom.
                if(!hasQuadrupleWidth) { Spacer(modifier = GlanceModifier.defaultWeight()) }

                // Wide mode fills the remaining space and centres the character and button group
                // together. Narrow mode only spans the width and starts from the left.
                Row(
                    modifier = if(hasQuadrupleWidth) GlanceModifier.fillMaxSize() else GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = if (hasQuadrupleWidth) Alignment.CenterHorizontally else Alignment.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // In narrow mode this row takes all width left over after the button grid and
                    // centres the character in it. In wide mode it only wraps the character,
                    // followed by a 16 dp gap.
                    Row(
                        modifier = if (hasQuadrupleWidth) GlanceModifier else GlanceModifier.defaultWeight(),
                        horizontalAlignment = if(hasQuadrupleWidth) Alignment.Start else Alignment.CenterHorizontally
                    ) {

                        Column {

                            Image(
                                provider = ImageProvider(com.meldano.common_ui.R.drawable.img_160_ryan_andwidget),
                                contentDescription = null,
                                modifier = GlanceModifier.size(width = characterSize.width, height = characterSize.height)
                            )

                            // This gap lifts the character image 12 dp above the bottom of its
                            // column.
                            Spacer(modifier = GlanceModifier.height(12.dp))
                        }

                        if (hasQuadrupleWidth) { Spacer(modifier = GlanceModifier.width(16.dp)) }
                    }

                    // The four buttons form a 2x2 grid of two rows, with 12 dp between columns and
                    // 14 dp between rows. The 12 dp bottom padding matches the gap under the
                    // character.
                    Column(
                        modifier = GlanceModifier.wrapContentSize()
                            .padding(
                                end = 4.dp,
                                bottom = 12.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            AppWidgetButton(
                                size = buttonSize,
                                cornerSize = 18.dp,
                                backgroundImageProvider = ImageProvider(R.drawable.circle_dark_light_background_shape),
                                iconTint = AWTheme.colors.surface,
                                iconResourceId = com.meldano.common_ui.R.drawable.ic_24_camera,
                                actionLink = "record-foodshot".addSizeTypeParameter(size = "4x2", type = "records_img")
                            )

                            Spacer(modifier = GlanceModifier.width(12.dp))

                            AppWidgetButton(
                                size = buttonSize,
                                cornerSize = 18.dp,
                                backgroundImageProvider = ImageProvider(R.drawable.circle_dark_light_background_shape),
                                iconTint = AWTheme.colors.surface,
                                iconResourceId = com.meldano.common_ui.R.drawable.ic_24_workout_aerobic,
                                actionLink = "record-workout".addSizeTypeParameter(size = "4x2", type = "records_img")
                            )
                        }

                        Spacer(modifier = GlanceModifier.height(14.dp))

                        Row(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            AppWidgetButton(
                                size = buttonSize,
                                cornerSize = 18.dp,
                                backgroundImageProvider = ImageProvider(R.drawable.circle_dark_light_background_shape),
                                iconTint = AWTheme.colors.surface,
                                iconResourceId = com.meldano.common_ui.R.drawable.ic_24_insulin,
                                actionLink = "record-insulin".addSizeTypeParameter(size = "4x2", type = "records_img")
                            )

                            Spacer(modifier = GlanceModifier.width(12.dp))

                            AppWidgetButton(
                                size = buttonSize,
                                cornerSize = 18.dp,
                                backgroundImageProvider = ImageProvider(R.drawable.circle_dark_light_background_shape),
                                iconTint = AWTheme.colors.surface,
                                iconResourceId = com.meldano.common_ui.R.drawable.ic_24_medicine,
                                actionLink = "record-medication".addSizeTypeParameter(size = "4x2", type = "records_img")
                            )
                        }

                    }
                }

            }
        }
        else -> {
            // Signed-out users in portrait see this login prompt, drawn on the same rounded
            // gradient background as the other two layouts.
            AppWidgetLogin(
                false,
                AWTheme.colors.surface,
                true,
                true,
                AWTheme.colors.surface,
                com.meldano.common_ui.R.string.app_widget_required_login_2,
                ImageProvider(R.drawable.rounded_corner_gradient_background_shape)
            )
        }
    }
}
