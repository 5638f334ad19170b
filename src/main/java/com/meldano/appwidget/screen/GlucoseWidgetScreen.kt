/*
 * Draws the glucose widget from the shared AppWidgetState and picks one of three layouts. In
 * landscape it shows AppWidgetLandscape. In portrait with no sign-in it shows AppWidgetLogin.
 * Otherwise it shows a tappable column with the glucose value, trend icon, sync time, and a
 * character image on a gradient. One display string drives the text colour, the character image
 * and the gradient. Only the gradient lookup swaps the low/high labels for numbers from the target
 * range.
 */
package com.meldano.appwidget.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalState
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.meldano.appwidget.action.AppWidgetStartActivityAction
import com.meldano.appwidget.composable.AppWidgetLandscape
import com.meldano.appwidget.composable.AppWidgetLogin
import com.meldano.appwidget.composable.AppWidgetText
import com.meldano.appwidget.composable.isLandscape
import com.meldano.appwidget.composable.orientation
import com.meldano.appwidget.composable.orientationFlow
import com.meldano.appwidget.composable.fontScale
import com.meldano.appwidget.composable.fontScaleFlow
import com.meldano.appwidget.extension.addSizeTypeParameter
import com.meldano.appwidget.extension.cornerRadiusCompat
import com.meldano.appwidget.extension.toGlucoseCharacterType2Image
import com.meldano.appwidget.extension.toGlucoseColor
import com.meldano.appwidget.extension.toGlucoseGradientImageProvider
import com.meldano.appwidget.state.AppWidgetState
import com.meldano.appwidget.theme.AWTheme
import com.meldano.common_ui.R
import com.meldano.shared_feature.lifelog.data.model.toLineChartRanges

@Suppress("RestrictedApi", "RestrictedApi")
@Composable
fun GlucoseWidgetScreen() {
    val context = LocalContext.current
    val resources = context.resources

    // The cast throws ClassCastException if the widget's state is any other type, so the widget
    // must be configured with AppWidgetState.
    val state = LocalState.current as AppWidgetState
    // Starts from the current orientation and recomposes whenever orientationFlow emits, so
    // rotating switches layouts without a state update.
    val orientation = orientationFlow.collectAsState(orientation).value.isLandscape

    if (orientation) {
        AppWidgetLandscape()
    } else {
        val isSignedIn = state.isSignedIn
        if (isSignedIn) {
            // The whole column is one tap target, and it carries the route with the size type
            // "2x2" and "glucose_img" appended by addSizeTypeParameter.
            Column(
                modifier = AppWidgetStartActivityAction.createAction(
                    GlanceModifier
                        .fillMaxSize()
                        .cornerRadiusCompat()
                        .appWidgetBackground(),
                    "diary?requestStepCounterPermission=true".addSizeTypeParameter("2x2", "glucose_img")
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val range = state.glucoseTargetRange.toLineChartRanges()
                val stepCounterData = state.glucoseStepCounterData
                // When there is no step counter data, the placeholder "--" still goes through the
                // colour, character and gradient lookups below, so those lookups receive it as
                // input.
                val value = stepCounterData?.displayGlucoseValue ?: "--"
                val valueColor = value.toGlucoseColor(range)
                val icon = stepCounterData?.cgmTrendIcon
                val time = state.syncTime ?: "--"
                // Uses `by` delegation here, unlike orientation above, so the font scale is
                // re-read on each emission and passed to both text rows.
                val fontScale by fontScaleFlow.collectAsState(fontScale)
                val character = value.toGlucoseCharacterType2Image(range)
                val veryLow = resources.getString(R.string.tooltip_low)
                val veryHigh = resources.getString(R.string.tooltip_high)
                // The value may be a label such as the low or high tooltip text rather than a
                // number. In that case the gradient gets the matching range boundary instead. For
                // example, if yAxisVeryLowTop is 54.7, backgroundValue is "54". The low check runs
                // first, so a value containing both labels takes the low boundary.
                val backgroundValue = when {
                    value.contains(veryLow) -> range.yAxisVeryLowTop.toInt().toString()
                    value.contains(veryHigh) -> range.yAxisVeryHighBottom.toInt().toString()
                    else -> value
                }
                // Only the gradient uses the substituted number. The colour and character at the
                // lines above still get the original value.
                val background = backgroundValue.toGlucoseGradientImageProvider(range)

                Spacer(modifier = GlanceModifier.height(20.dp))
                Image(
                    provider = ImageProvider(R.drawable.img_logo_widget_off),
                    contentDescription = null,
                    modifier = GlanceModifier.size(42.dp, 16.dp)
                )
                Spacer(modifier = GlanceModifier.height(4.dp))

                Row(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppWidgetText(
                        text = value,
                        style = AWTheme.typo.title1B,
                        color = valueColor,
                        limitFontSize = true,
                        fontScale = fontScale
                    )
                    // With no trend icon, both the 4dp gap and the image are skipped, so the value
                    // text sits centred alone. The icon is tinted with the same colour as the
                    // value.
                    icon?.let {
                        Spacer(modifier = GlanceModifier.width(4.dp))
                        Image(
                            provider = ImageProvider(it),
                            contentDescription = null,
                            modifier = GlanceModifier.size(24.dp),
                            colorFilter = ColorFilter.tint(valueColor)
                        )
                    }
                }
                AppWidgetText(
                    text = time,
                    style = AWTheme.typo.subhead,
                    color = valueColor,
                    limitFontSize = true,
                    fontScale = fontScale
                )

                // defaultWeight gives this column all the height left after the logo, value row
                // and time, and fills it with the gradient.
                Column(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .defaultWeight()
                        .background(background),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This weighted spacer takes the free space above the 96dp character, which
                    // pushes the character to the bottom of the gradient area.
                    Spacer(modifier = GlanceModifier.defaultWeight())
                    Image(
                        provider = character,
                        contentDescription = null,
                        modifier = GlanceModifier.size(96.dp)
                    )
                }
            }
        } else {
            AppWidgetLogin()
        }
    }
}
