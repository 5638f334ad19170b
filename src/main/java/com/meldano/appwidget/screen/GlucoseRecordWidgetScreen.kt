/*
 * Draws a Glance home-screen widget that shows the latest glucose reading, its trend arrow, the
 * last sync time and a character image, above four shortcut buttons that open record screens in
 * the app through links. Everything it shows comes from the AppWidgetState in LocalState, from
 * LocalSize, and from flows for orientation and font scale. A landscape orientation shows
 * AppWidgetLandscape and a signed-out state shows AppWidgetLogin; only a signed-in portrait widget
 * gets the full layout. The text colour and the character image are both chosen by comparing the
 * glucose text against ranges derived from the user's target range.
 */
package com.meldano.appwidget.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.LocalState
import androidx.glance.background
import androidx.glance.appwidget.appWidgetBackground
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
import androidx.glance.unit.ColorProvider

import com.meldano.appwidget.action.AppWidgetStartActivityAction
import com.meldano.appwidget.composable.AppWidgetButton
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
import com.meldano.appwidget.extension.toGlucoseCharacterType1Image
import com.meldano.appwidget.state.AppWidgetState
import com.meldano.appwidget.theme.AWTheme
import com.meldano.common_ui.R
import com.meldano.shared_feature.lifelog.data.model.LineChartRanges
import com.meldano.shared_feature.lifelog.data.model.toLineChartRanges

/**
 * Takes no parameters and reads all its input from composition locals and flows, so it must run
 * inside a Glance composition that provides LocalState and LocalSize.
 */
@Composable
fun GlucoseRecordWidgetScreen() {
    // The widget's Glance state must be an AppWidgetState; any other state type makes this cast
    // throw.
    val state = LocalState.current as AppWidgetState
    val size = LocalSize.current
    // The flow is collected with the current orientation as its initial value, so the first
    // composition has a value before the flow emits, and each later emission recomposes the
    // widget.
    val isLandscape: Boolean =
        orientationFlow.collectAsState(orientation).value.isLandscape
    val isSignedIn = state.isSignedIn
    // Orientation is checked before sign-in, so a landscape widget shows AppWidgetLandscape
    // whether or not the user is signed in.
    if (isLandscape) {
        AppWidgetLandscape()
    } else {
        if (isSignedIn) {
            // The whole card opens the "diary" link when tapped. The bottom padding is 0dp, unlike
            // the other three sides, so the button row reaches the lower edge. The link carries
            // the same "4x2" size and "glucose_records_img" type tags as every button below.
            Box(
                modifier = AppWidgetStartActivityAction.createAction(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .padding(16.dp, 16.dp, 16.dp, 0.dp)
                        .cornerRadiusCompat()
                        .appWidgetBackground(),
                    linkParams = "diary".addSizeTypeParameter("4x2", "glucose_records_img"),
                )
            ) {
                // The same ranges feed both the colour and the character image, so the text colour
                // and the image always follow one classification of the value.
                val lineChartRanges: LineChartRanges =
                    state.glucoseTargetRange.toLineChartRanges()
                // Without step-counter data the value is the text "--". That text is still passed
                // to toGlucoseColor and toGlucoseCharacterType1Image, so in this case they receive
                // non-numeric text.
                val glucoseValue: String =
                    state.glucoseStepCounterData?.displayGlucoseValue ?: "--"
                val glucoseColor: ColorProvider = glucoseValue.toGlucoseColor(lineChartRanges)
                // A null icon removes both the trend image and its 4dp spacer further down, not
                // just the image.
                val cgmTrendIcon: Int? = state.glucoseStepCounterData?.cgmTrendIcon
                // A missing sync time shows "--" rather than an empty line, so the text column
                // keeps its two-line height.
                val syncTime: String = state.syncTime ?: "--"

                // The font scale is read through State, and both texts read fontScale.value, so
                // their sizes update whenever the flow emits a new scale.
                val fontScale =
                    fontScaleFlow.collectAsState(initial = fontScale)

                // Takes off the 32dp side padding and the three 1dp dividers and splits what is
                // left among the four buttons, e.g. a 303dp widget gives (303 - 32 - 3) / 4 = 67dp
                // per button, so the row fits the padded width.
                val fixedButtonWidth: Dp = (size.width - 32.dp - 3.dp).div(4)
                // The character image is chosen from the displayed text, so the "--" placeholder
                // also selects an image.
                val glucoseImageProvider = glucoseValue.toGlucoseCharacterType1Image(lineChartRanges)

                // 로고
                Image(
                    provider = ImageProvider(R.drawable.img_logo_widget_off),
                    contentDescription = null,
                    modifier = GlanceModifier.size(42.dp, 16.dp)
                )

                // Box layers its children, so this column is drawn over the logo image above
                // rather than below it.
                Column(
                    modifier = GlanceModifier.fillMaxSize()
                ) {
                    // The weight gives this row all the height that remains after the wrap-content
                    // button row is measured, which keeps the buttons pinned to the bottom.
                    Row(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .defaultWeight(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight lets the text column take whatever width is left of the fixed
                        // 120dp image.
                        Column(
                            modifier = GlanceModifier.defaultWeight(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The value and its trend arrow share one row, so the arrow stays
                            // centred vertically beside the large glucose text.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // 혈당 값
                                AppWidgetText(
                                    text = glucoseValue,
                                    style = AWTheme.typo.h1B,
                                    color = glucoseColor,
                                    limitFontSize = true,
                                    fontScale = fontScale.value,
                                )
                                // The arrow is tinted with the glucose colour, so it changes
                                // colour together with the value it follows.
                                cgmTrendIcon?.let { trendIcon ->
                                    Spacer(
                                        modifier = GlanceModifier.width(4.dp)
                                    )
                                    // 혈당 추세
                                    Image(
                                        provider = ImageProvider(trendIcon),
                                        contentDescription = null,
                                        modifier = GlanceModifier.size(24.dp),
                                        colorFilter = ColorFilter.tint(glucoseColor)
                                    )
                                }
                            }
                            // 시간
                            AppWidgetText(
                                text = syncTime,
                                style = AWTheme.typo.subhead,
                                color = glucoseColor,
                                limitFontSize = true,
                                fontScale = fontScale.value,
                            )
                        }

                        // The image has a fixed 120dp size, so on narrow widgets the text column
                        // to its left absorbs all of the shrinkage.
                        Image(
                            provider = glucoseImageProvider,
                            contentDescription = null,
                            modifier = GlanceModifier.size(120.dp)
                        )
                    }
                    // Four 64dp-high buttons of fixedButtonWidth alternate with three 1dp
                    // dividers. With the 303dp example, 4 × 67 + 3 = 271dp, which fits within the
                    // 303 − 32 = 271dp padded width. Adding or removing a button or divider means
                    // changing the divisor and the subtracted 3dp in fixedButtonWidth.
                    Row(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // 식단 사진 기록
                        AppWidgetButton(
                            size = DpSize(fixedButtonWidth, 64.dp),
                            cornerSize = 16.dp,
                            actionLink = "record-foodshot".addSizeTypeParameter(
                                size = "4x2",
                                type = "glucose_records_img"
                            ),
                            iconResourceId = R.drawable.ic_24_camera
                        )
                        // 구분선
                        Spacer(
                            modifier = GlanceModifier
                                .width(1.dp)
                                .height(24.dp)
                                .background(AWTheme.colors.line)
                        )
                        // 운동 기록
                        AppWidgetButton(
                            size = DpSize(fixedButtonWidth, 64.dp),
                            cornerSize = 16.dp,
                            actionLink = "record-workout".addSizeTypeParameter(
                                size = "4x2",
                                type = "glucose_records_img"
                            ),
                            iconResourceId = R.drawable.ic_24_workout_aerobic
                        )
                        // 구분선
                        Spacer(
                            modifier = GlanceModifier
                                .width(1.dp)
                                .height(24.dp)
                                .background(AWTheme.colors.line)
                        )
                        // 인슐린 기록
                        AppWidgetButton(
                            size = DpSize(fixedButtonWidth, 64.dp),
                            cornerSize = 16.dp,
                            actionLink = "record-insulin".addSizeTypeParameter(
                                size = "4x2",
                                type = "glucose_records_img"
                            ),
                            iconResourceId = R.drawable.ic_24_insulin
                        )
                        // 구분선
                        Spacer(
                            modifier = GlanceModifier
                                .width(1.dp)
                                .height(24.dp)
                                .background(AWTheme.colors.line)
                        )
                        // 복약 기록
                        AppWidgetButton(
                            size = DpSize(fixedButtonWidth, 64.dp),
                            cornerSize = 16.dp,
                            actionLink = "record-medication".addSizeTypeParameter(
                                size = "4x2",
                                type = "glucose_records_img"
                            ),
                            iconResourceId = R.drawable.ic_24_medicine
                        )
                    }
                }
            }
        } else {
            // Only a signed-out portrait widget reaches this branch. It shows the login prompt in
            // place of the glucose card and its buttons.
            AppWidgetLogin()
        }
    }
}
