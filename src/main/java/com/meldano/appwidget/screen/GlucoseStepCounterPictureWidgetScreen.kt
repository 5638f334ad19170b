/*
 * Draws a Glance home-screen widget that shows the latest glucose value with its trend arrow and
 * sync time, then a divider, then a step count with its unit. It reads AppWidgetState from
 * LocalState, and it reads orientation and font scale from flows so the widget recomposes when
 * either changes. Orientation is checked first, then sign-in state, to choose between a landscape
 * placeholder, the full layout and a login prompt. Tapping the full layout opens a diary route
 * that asks for step-counter permission and carries a size tag. Any missing value is shown as
 * "--".
 */
package com.meldano.appwidget.screen

import android.icu.text.DecimalFormat
import android.icu.text.NumberFormat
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
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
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
import com.meldano.shared_feature.lifelog.data.model.toLineChartRanges

@Composable
fun GlucoseStepCounterPictureWidgetScreen() {
    val resources = LocalContext.current.resources
    // The cast assumes the widget's state is an AppWidgetState; any other state type throws
    // ClassCastException here.
    val state = LocalState.current as AppWidgetState

    // Seeding collectAsState with the current orientation gives the first composition a value
    // before the flow emits.
    val orientation by orientationFlow.collectAsState(orientation)
    val isLandscape = orientation.isLandscape

    val isSignedIn = state.isSignedIn

    // Landscape wins over sign-in state, so a signed-in user in landscape still sees
    // AppWidgetLandscape; the login prompt appears only in portrait when signed out.
    when {
        isLandscape -> {
            AppWidgetLandscape()
        }
        isSignedIn -> {
            // createAction wraps the whole modifier chain, so the entire padded area is one tap
            // target. The bottom padding is 0 because the step unit text below adds its own 16dp
            // bottom padding.
            Box(
                modifier = AppWidgetStartActivityAction.createAction(
                    GlanceModifier
                        .fillMaxSize()
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 0.dp
                        )
                        .cornerRadiusCompat()
                        .appWidgetBackground(),
                    "diary?requestStepCounterPermission=true".addSizeTypeParameter("3x2", "glucose_step_food")
                )
            ) {
                // One placeholder covers the glucose value, the step count and the sync time
                // whenever their source is null.
                val defaultValue = "--"

                // The pattern groups digits by thousands, so 12345 becomes "12,345", with the
                // separator taken from the default locale.
                val stepNumberFormat: NumberFormat = DecimalFormat("##,###")
                val ranges = state.glucoseTargetRange.toLineChartRanges()
                val displayGlucoseValue = state.glucoseStepCounterData?.displayGlucoseValue ?: defaultValue
                // This one color is reused for the value, the trend icon tint and the sync time,
                // so all three change together when the reading crosses a target range.
                val glucoseColor = displayGlucoseValue.toGlucoseColor(ranges)

                val cgmTrendIcon = state.glucoseStepCounterData?.cgmTrendIcon
                // A null glucoseStepCounterData or a null stepCounter both fall through to "--".
                // Otherwise the count is converted to Long before formatting.
                val stepCounter = state.glucoseStepCounterData?.stepCounter?.let {
                    stepNumberFormat.format(
                        it.toLong()
                    )
                } ?: defaultValue
                val syncTime = state.syncTime ?: defaultValue

                val stepUnit =
                    resources.getString(com.meldano.common_ui.R.string.unit_step)

                // Every AppWidgetText below gets this scale along with limitFontSize, so text
                // follows system font-size changes.
                val fontScale by fontScaleFlow.collectAsState(fontScale)

                // Header row, currently without content
                Row(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                ) {
                }
                Column(
                    modifier = GlanceModifier.fillMaxSize()
                ) {
                    // The weighted spacer takes up the free height and pushes all content to the
                    // bottom of the widget.
                    Spacer(modifier = GlanceModifier.defaultWeight())

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AppWidgetText(
                            text = displayGlucoseValue,

                            style = AWTheme.typo.title1B,
                            color = glucoseColor,
                            limitFontSize = true,
                            fontScale = fontScale
                        )
                        // The 4dp gap and the icon are added only when a trend icon resource id
                        // exists, so the value stays flush when there is no trend.
                        cgmTrendIcon?.let {
                            Spacer(modifier = GlanceModifier.width(4.dp))

                            Image(
                                modifier = GlanceModifier.size(24.dp),
                                provider = ImageProvider(resId = it),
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

                    Spacer(
                        modifier = GlanceModifier.height(12.dp)
                    )

                    // A 1dp-tall Spacer filled with the line color serves as the horizontal
                    // divider.
                    Spacer(
                        modifier = GlanceModifier
                            .height(1.dp)
                            .background(AWTheme.colors.line)
                    )

                    Spacer(
                        modifier = GlanceModifier.height(6.dp)
                    )

                    // The step section uses the muted onSurface40 color, so it does not follow the
                    // glucose range color.
                    AppWidgetText(
                        text = stepCounter,
                        modifier = GlanceModifier.padding(bottom = 4.dp),
                        style = AWTheme.typo.title1B,
                        color = AWTheme.colors.onSurface40,
                        limitFontSize = true,
                        fontScale = fontScale
                    )

                    AppWidgetText(
                        text = stepUnit,
                        modifier = GlanceModifier.padding(bottom = 16.dp),
                        style = AWTheme.typo.subhead,
                        color = AWTheme.colors.onSurface40,
                        limitFontSize = true,
                        fontScale = fontScale
                    )
                }
            }
        }
        else -> {
            // A signed-out user in portrait gets the login composable in place of any data.
            AppWidgetLogin()
        }
    }

}
