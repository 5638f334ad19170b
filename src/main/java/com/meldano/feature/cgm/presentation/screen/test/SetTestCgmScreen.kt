/*
 * Builds a screen for setting up a test CGM data preset: recording time, value bounds, sample
 * interval and the minute at which drawing starts, then saves them as one DrawPresetInfo.
 * SetTestCgmRoute connects the screen to SetTestCgmViewModel, sending the preset to
 * saveDrawPresetInfo and collecting the view model's saveResult flow. SetTestCgmScreen owns every
 * input as saveable state and derives the sample count from it. The smaller composables only draw
 * a value and report changes back to that state. The button checks the inputs again on tap and
 * shows a toast instead of saving when they fail.
 */
package com.meldano.feature.cgm.presentation.screen.test

import android.content.Intent
import android.os.Parcelable
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.HorizontalDivider
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.cgm.presentation.model.DrawPresetInfo
import com.meldano.feature.cgm.presentation.viewmodel.test.SetTestCgmViewModel
import com.meldano.global.data.cgm.model.CgmDevice

import kotlinx.coroutines.delay

@Composable
fun SetTestCgmRoute(
    onBack: () -> Unit,
    navigateToDrawDataPreset: () -> Unit,
    viewModel: SetTestCgmViewModel = hiltViewModel()
) {
    // Read here so the collector built below can use the Android context.
    val context = LocalContext.current

    // Keyed on the flow itself, so collection restarts only if the view model exposes a different
    // saveResult instance, not on every recomposition.
    LaunchedEffect(viewModel.saveResult) {
        viewModel.saveResult.collect(SetTestCgmRouteCollector(navigateToDrawDataPreset, context))
    }

    // The screen takes plain lambdas rather than the view model, which lets the preview at the end
    // of the file run it with no-op callbacks.
    SetTestCgmScreen(
        onBack = onBack,
        saveDrawPresetInfo = viewModel::saveDrawPresetInfo,
    )
}

@Composable
fun SetTestCgmScreen(
    onBack: () -> Unit,
    saveDrawPresetInfo: (DrawPresetInfo) -> Unit,
) {
    val context = LocalContext.current
    // Minutes between samples, held as the raw slider float. It is truncated with toInt wherever
    // it is used as a count, so 2.9 acts as 2.
    val interval = rememberSaveable { mutableFloatStateOf(2f) }
    val activateDays = rememberSaveable { mutableIntStateOf(6) }
    val activateHours = rememberSaveable { mutableIntStateOf(0) }
    val activateMinutes = rememberSaveable { mutableIntStateOf(0) }
    // Number of samples: total recording time in minutes divided by the interval
    val dataAmount = rememberSaveable(activateDays.intValue, activateHours.intValue, activateMinutes.intValue, interval.floatValue) {
        // Worked example: 1 day 3 hours 10 minutes at an interval of 7.5 gives (1440 + 180 + 10) /
        // 7 = 1630 / 7 = 232 by integer division. The interval slider starts at 1, so the divisor
        // is never zero. All three time sliders at 0 give 0 samples, which fails the check below.
        // The keys make rememberSaveable rebuild the state whenever a time part or the interval
        // changes.
        mutableIntStateOf(((activateDays.intValue * 1440) + (activateHours.intValue * 60) + activateMinutes.intValue) / interval.floatValue.toInt())
    }

    // Minutes after the start at which drawing begins. The default of 120 is converted to 7200
    // seconds when saved.
    val stabilizationDuration = rememberSaveable { mutableFloatStateOf(120f) }
    // The min slider covers 30 to 120 and the max slider covers 100 to 300. Because they overlap
    // between 100 and 120, max can end up at or below min, and the button check rejects that.
    val minimumValue = rememberSaveable { mutableIntStateOf(80) }
    val maximumValue = rememberSaveable { mutableIntStateOf(150) }
    val sliderPosition = remember { mutableStateOf(minimumValue.intValue.toFloat()..maximumValue.intValue.toFloat()) }
    // No control on this screen changes this, so every preset saved here carries
    // CgmDevice.TestCareSens.
    val cgmDevice = rememberSaveable { mutableStateOf(CgmDevice.TestCareSens) }

    // The button looks filled only when the maximum exceeds the minimum, at least one sample
    // exists, and the start offset is under the recorded span. With the defaults that is 80 < 150,
    // 4320 > 0 and 120 < 4320 * 2. A tap saves only when these hold; otherwise it shows a toast.
    FloatingTransparentGradientBackgroundLayout(
        modifier = Modifier.fillMaxSize(),
        floatingContent = {
            VCButton(
                text = "데이터 프리셋 그리기",
                modifier = Modifier.fillMaxWidth(),
                style = if (maximumValue.intValue > minimumValue.intValue && dataAmount.intValue > 0 && stabilizationDuration.floatValue < dataAmount.intValue * interval.floatValue) ButtonStyle.Filled else ButtonStyle.Outline,
                onClick = {
                    // The slider minutes are stored truncated; the start offset is kept in seconds.
                    if (maximumValue.intValue > minimumValue.intValue && dataAmount.intValue > 0 && stabilizationDuration.floatValue < dataAmount.intValue * interval.floatValue) {
                    // The interval is truncated the same way as in the sample count. A
                    // stabilization slider value of 45.8 is saved as 45 * 60 = 2700.
                    saveDrawPresetInfo(
                        DrawPresetInfo(
                            cgmDevice = cgmDevice.value,
                            minDataValue = minimumValue.intValue,
                            maxDataValue = maximumValue.intValue,
                            dataAmount = dataAmount.intValue,
                            interval = interval.floatValue.toInt(),
                            stabilizationTime = stabilizationDuration.floatValue.toInt() * 60,
                        )
                    )
                    } else {
                        // Nothing is saved on this branch. The state stays as it is, so the user
                        // can adjust the sliders and tap again.
                        Toast.makeText(context, "입력값을 확인해 주세요", Toast.LENGTH_SHORT).show()
                    }
                },
            )
        }
    ) { bottomPadding ->
        val listState = rememberLazyListState()

        // bottomPadding comes from the floating layout and is used only as the height of the last
        // spacer in this list.
        AnimatedToolbarLazyColumn(
            listState = listState,
            navigationButton = NavigationButton.Back,
            onNavigationClick = onBack,
            title = "TEST 센서 설정",
            content = {
                item { ThickDivider() }
                item { SubTitle(title = "데이터 개수") }
                item {
                    // The three states are passed in directly. Each slider move changes a key of
                    // dataAmount, so the sample count and the button style update together.
                    IntervalTimeEditor(
                        title = "기록시간",
                        days = activateDays,
                        hours = activateHours,
                        minutes = activateMinutes
                    )
                }

                item { ValueSlider(title = "최소값(${minimumValue.intValue})", value = minimumValue.intValue.toFloat(), valueRange = 30f..120f, onValueChanged = { value -> minimumValue.intValue = value.toInt() }) }
                item { ValueSlider(title = "최대값(${maximumValue.intValue})", value = maximumValue.intValue.toFloat(), valueRange = 100f..300f, onValueChanged = { value -> maximumValue.intValue = value.toInt() }) }
                item { ValueSlider(title = "데이터 주기(${interval.floatValue.toInt()}분)", value = interval.floatValue, valueRange = 1f..30f, onValueChanged = { value -> interval.floatValue = value }) }
                item { ValueSlider(title = "그리기 시작시간(${stabilizationDuration.floatValue.toInt()}분 경과시점부터)", value = stabilizationDuration.floatValue, valueRange = 1f..180f, onValueChanged = { value -> stabilizationDuration.floatValue = value }) }

                item {
                    // LabelHeaderText is called with its default empty onClickCard, so tapping
                    // this card does nothing.
                    OutlinedCard(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        colors = CardDefaults.cardColors(
                            containerColor = VCTheme.colors.surface90,
                        )
                    ) {
                        LabelHeaderText()
                    }
                }
                item { VCThicknessLine() }
                item { ThickDivider() }
                item { Spacer(modifier = Modifier.height(bottomPadding)) }
            }
        )
    }
}

@Composable
private fun LabelHeaderText(modifier: Modifier = Modifier, onClickCard: () -> Unit = {}) {
    // The two labels share the row width equally through weight(1f). The icon keeps its own size
    // after the spacedBy gaps.
    Row(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth()
            .noRippleClickable(onClick = onClickCard),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "데이터 프리셋",
            modifier = Modifier.weight(1f),
            style = VCTheme.typo.body,
            color = VCTheme.colors.onSurface0,
        )

        Text(
            text = "그리기",
            modifier = Modifier.weight(1f),
            style = VCTheme.typo.body,
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.End,
        )

        Icon(
            painter = painterResource(R.drawable.ic_16_arr_right),
            contentDescription = "그리기",
            tint = VCTheme.colors.onSurface40,
        )
    }
}

@Composable
private fun SubTitle(title: String) {
    // The box is a fixed 50dp tall and its text is aligned to the bottom, so titles of any length
    // sit just above the content that follows.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.BottomStart),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.bodyB,
        )
    }
}

@Composable
internal fun ValueSlider(
    title: String,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChanged: (Float) -> Unit
) {
    // Every slider uses the same primary thumb and active track on a line-colored inactive track.
    val colors = SliderDefaults.colors(
        thumbColor = VCTheme.colors.primary,
        activeTrackColor = VCTheme.colors.primary,
        inactiveTrackColor = VCTheme.colors.line,
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body,
        )

        // The slider has no steps, so it reports continuous floats. Callers that need whole
        // numbers truncate with toInt, which means a value shows as its whole-number floor until
        // the thumb reaches the next integer.
        Slider(
            value = value,
            onValueChange = onValueChanged,
            valueRange = valueRange,
            colors = colors,
        )
    }
}

/** The thick band between sections of the test screen. */
@Composable
internal fun ThickDivider() =
    Box(modifier = Modifier.fillMaxWidth().height(8.dp).background(VCTheme.colors.surface90))

/** A hairline across the width. */
@Composable
internal fun VCThicknessLine() = HorizontalDivider()

/** The recording time: days (0-20), hours (0-23) and minutes (0-59), each written to its own state. */
@Composable
internal fun IntervalTimeEditor(title: String, days: MutableIntState, hours: MutableIntState, minutes: MutableIntState) {
    Column {
        // The header repeats all three parts. The longest time, 20 days 23 hours 59 minutes, is
        // 28800 + 1380 + 59 = 30239 minutes, or 30239 samples at a 1-minute interval.
        SubTitle(title = "$title(${days.intValue}일 ${hours.intValue}시간 ${minutes.intValue}분)")
        // Each slider truncates into its own state, with no carry between parts. 23 hours plus 59
        // minutes stays as written rather than rolling into a day.
        ValueSlider(title = "${days.intValue}일", value = days.intValue.toFloat(), valueRange = 0f..20f, onValueChanged = { days.intValue = it.toInt() })
        ValueSlider(title = "${hours.intValue}시간", value = hours.intValue.toFloat(), valueRange = 0f..23f, onValueChanged = { hours.intValue = it.toInt() })
        ValueSlider(title = "${minutes.intValue}분", value = minutes.intValue.toFloat(), valueRange = 0f..59f, onValueChanged = { minutes.intValue = it.toInt() })
    }
}

@Preview
@Composable
private fun PreviewSetTestScreen() {
    VirtualCareTheme {
        // The save lambda is empty, so a valid tap in the preview does nothing. An invalid tap
        // still shows the toast through the preview's context.
        SetTestCgmScreen(
            onBack = {},
            saveDrawPresetInfo = {},
        )
    }
}
