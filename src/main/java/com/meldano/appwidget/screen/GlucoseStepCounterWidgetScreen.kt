/*
 * Draws a Glance home-screen widget that shows the latest glucose reading with its trend icon and
 * sync time, and below it the step count. It reads AppWidgetState from LocalState and the
 * orientation from orientationFlow, then picks one of three layouts: a landscape view, the full
 * signed-in view, or a login prompt. In the signed-in view, every missing value falls back to
 * "--". The glucose target range turns the reading into a colour that is shared by the reading,
 * its trend icon and the sync time. Tapping anywhere on the column fires an activity-start action
 * whose route asks for step counter permission and carries the "2x2" size and "glucose_steps"
 * type.
 */
package com.meldano.appwidget.screen

import android.icu.text.DecimalFormat
import android.icu.text.NumberFormat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalState
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width

import com.meldano.appwidget.action.AppWidgetStartActivityAction
import com.meldano.appwidget.composable.AppWidgetLandscape
import com.meldano.appwidget.composable.AppWidgetLogin
import com.meldano.appwidget.composable.AppWidgetText
import com.meldano.appwidget.composable.fontScale
import com.meldano.appwidget.composable.fontScaleFlow
import com.meldano.appwidget.composable.isLandscape
import com.meldano.appwidget.composable.orientation
import com.meldano.appwidget.composable.orientationFlow
import com.meldano.appwidget.extension.addSizeTypeParameter
import com.meldano.appwidget.extension.cornerRadiusCompat
import com.meldano.appwidget.extension.toGlucoseColor
import com.meldano.appwidget.state.AppWidgetState
import com.meldano.appwidget.theme.AWTheme
import com.meldano.common_ui.R
import com.meldano.shared_feature.lifelog.data.model.toLineChartRanges

@Composable
fun GlucoseStepCounterWidgetScreen() {
    val context = LocalContext.current
    val resource = context.resources
    // The cast assumes the widget's state definition supplies AppWidgetState and throws otherwise.
    val state = LocalState.current as AppWidgetState
    // The current orientation value seeds the flow, so the first composition already has an
    // orientation and later emissions recompose the widget.
    val orientation by orientationFlow.collectAsState(orientation)
    val isLandscape = orientation.isLandscape

    // Orientation is checked before sign-in, so landscape shows AppWidgetLandscape even for a
    // signed-out user.
    if (isLandscape) {
        AppWidgetLandscape()
    } else if (state.isSignedIn) {
        // The createAction call on the modifier below is resolved inside this receiver scope.
        with(AppWidgetStartActivityAction) {
            Column(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .padding(16.dp, 16.dp, 16.dp, 0.dp)
                    .cornerRadiusCompat()
                    .appWidgetBackground()
                    .createAction(
                        "diary?requestStepCounterPermission=true".addSizeTypeParameter("2x2",
                            "glucose_steps"
                        )
                    )
            ) {
                // The pattern groups digits in threes, so a step count of 12345 formats as
                // "12,345" using the locale's grouping separator.
                val decimalFormat: NumberFormat = DecimalFormat("##,###")
                val ranges = state.glucoseTargetRange.toLineChartRanges()
                val displayGlucose = state.glucoseStepCounterData?.displayGlucoseValue ?: "--"
                // The colour is computed from the display string, so it is also computed when that
                // string is the "--" fallback.
                val glucoseColor = displayGlucose.toGlucoseColor(ranges)
                val trendIcon = state.glucoseStepCounterData?.cgmTrendIcon
                // A null at any point in this chain, whether the data, the counter or the
                // conversion, shows "--" instead of a number.
                val stepCount = state.glucoseStepCounterData?.stepCounter?.toLong()?.let {
                    decimalFormat.format(it)
                } ?: "--"
                val syncTime = state.syncTime ?: "--"
                val unitStep = resource.getString(R.string.unit_step)
                // Font scale is collected the same way as orientation and passed to every text so
                // that limitFontSize can cap oversized system fonts.
                val fontScale by fontScaleFlow.collectAsState(fontScale)

                Image(
                    provider = ImageProvider(R.drawable.img_logo_widget_off),
                    contentDescription = null,
                    modifier = GlanceModifier.size(width = 42.dp, height = 16.dp)
                )
                // The weighted spacer takes the free height, pinning the logo to the top and
                // pushing the readings down.
                Spacer(modifier = GlanceModifier.defaultWeight())
                Row(verticalAlignment = Alignment.CenterVertically) {
                    AppWidgetText(
                        text = displayGlucose,
                        style = AWTheme.typo.title1B,
                        color = glucoseColor,
                        limitFontSize = true,
                        fontScale = fontScale
                    )
                    // The 4dp gap is added only together with the icon, so a missing trend leaves
                    // no trailing space after the reading.
                    if (trendIcon != null) {
                        Spacer(modifier = GlanceModifier.width(4.dp))
                        Image(
                            modifier = GlanceModifier.size(24.dp),
                            provider = ImageProvider(trendIcon),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(glucoseColor)
                        )
                    }
                }
                AppWidgetText(
                    text = syncTime,
                    style = AWTheme.typo.subhead,
                    color = glucoseColor,
                    limitFontSize = true,
                    fontScale = fontScale
                )
                // A 12dp gap, a 1dp line in the theme's line colour and a 6dp gap together divide
                // the glucose block from the steps block.
                Spacer(modifier = GlanceModifier.height(12.dp))
                Spacer(
                    modifier = GlanceModifier
                        .height(1.dp)
                        .background(AWTheme.colors.line)
                )
                Spacer(modifier = GlanceModifier.height(6.dp))
                // Steps use the muted onSurface40 colour rather than the glucose colour, since
                // they have no target range.
                AppWidgetText(
                    text = stepCount,
                    modifier = GlanceModifier.padding(bottom = 4.dp),
                    style = AWTheme.typo.title1B,
                    color = AWTheme.colors.onSurface40,
                    limitFontSize = true,
                    fontScale = fontScale
                )
                AppWidgetText(
                    text = unitStep,
                    modifier = GlanceModifier.padding(bottom = 16.dp),
                    style = AWTheme.typo.subhead,
                    color = AWTheme.colors.onSurface40,
                    limitFontSize = true,
                    fontScale = fontScale
                )
            }
        }
    } else {
        // A signed-out portrait widget shows only the login prompt.
        AppWidgetLogin()
    }
}
