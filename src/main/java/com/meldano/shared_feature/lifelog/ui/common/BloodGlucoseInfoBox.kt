/*
 * Composables that draw blood-glucose panels for lifelog records. One panel shows a single reading
 * with an optional warning, one is a guide box, and two are exercise and meal summary cards that
 * pair value items with a line chart. Both summary cards hand their layout to the private
 * BloodGlucoseChangeInfoBox and pass the chart in as a slot lambda. They differ in when that slot
 * is null and in how the chart's time window is set. Each reading goes through toDisplayGlucose,
 * is colored against the given GlucoseTargetRange and is formatted with the current Context. When
 * there are no chart points, a waiting-analysis message can take the chart's place.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.HorizontalDivider
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.OutlinedBoxTitle
import com.meldano.common_ui.composable.VerticalDivider
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.foundation.chart.common.extension.screenWidth
import com.meldano.foundation.chart.old.VCExerciseDetailLineChart
import com.meldano.foundation.chart.old.VCMealDetailLineChart
import com.meldano.foundation.chart.old.rememberVCLineChartState
import com.meldano.foundation.chart.old.data.VCData
import com.meldano.foundation.chart.old.data.rememberChartConfigs
import com.meldano.foundation.chart.old.data.toLocalDateTime
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.OptionalGlucoseValue
import com.meldano.global.domain.cgm.model.DisplayGlucose
import com.meldano.shared_feature.lifelog.data.model.GlucoseWithMessage
import com.meldano.shared_feature.lifelog.data.model.WorkoutSubType
import com.meldano.shared_feature.lifelog.data.model.toVCRange
import com.meldano.global.domain.cgm.model.DisplayGlucose.Companion.toDisplayGlucose

/**
 * Shared card layout. It draws a title, then a row of value items with vertical dividers between
 * them, then the optional graph slot and the optional guide slot, in that order.
 */
@Composable
private fun BloodGlucoseChangeInfoBox(
    modifier: Modifier = Modifier,
    bloodGlucoseInfos: List<@Composable (RowScope.() -> Unit)>,
    guide: (@Composable () -> Unit)? = null,
    bloodGlucoseGraph: (@Composable () -> Unit)? = null,
) {
    OutlinedBox(
        modifier,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                OutlinedBoxTitle(title = stringResource(R.string.blood_glucose_info))
                Spacer(modifier = Modifier.height(12.dp))
                // IntrinsicSize.Max sizes the row to its tallest child's maximum intrinsic height,
                // so every item and divider is measured against that one height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Dividers go only between items. With three items, indices 0 and 1 are
                    // followed by a divider and index 2 (lastIndex) is not. An empty list leaves
                    // an empty row under the title.
                    bloodGlucoseInfos.forEachIndexed { index, bloodGlucoseInfo ->
                        bloodGlucoseInfo()
                        if (index != bloodGlucoseInfos.lastIndex) {
                            VerticalDivider(height = 60.dp, padding = 13.dp)
                        }
                    }
                }
                // The horizontal divider depends only on whether the graph slot is non-null. A
                // graph lambda that ends up drawing nothing still gets the divider above it.
                if (bloodGlucoseGraph != null) {
                    HorizontalDivider(padding = 20.dp)
                    bloodGlucoseGraph()
                }
                // The guide always comes last, after a 16dp gap, whether or not a graph was drawn.
                if (guide != null) {
                    Spacer(modifier = Modifier.height(16.dp))
                    guide()
                }
            }
        },
    )
}

/**
 * Tinted rounded box with an optional warning icon beside a title and description. Each part is
 * drawn only when it is supplied, so calling it with all defaults gives an empty padded box.
 */
@Composable
fun BloodGlucoseGuideBox(
    title: String? = null,
    description: String? = null,
    visibleIcon: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = VCTheme.colors.surface90,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (visibleIcon) {
            Image(
                painterResource(R.drawable.ic_16_warning),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(6.dp))
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (title != null) {
                Text(
                    text = title,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.subheadB,
                )
            }
            if (description != null) {
                // The 4dp gap appears only when both title and description are present. A
                // description on its own starts flush at the top.
                if (title != null) Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = description,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.subhead,
                )
            }
        }
    }
}

/**
 * Shows the reading taken with a record in a header row. When the record carries an error message,
 * a warning strip is added under it.
 */
@Composable
fun BloodGlucoseInfoBox(
    glucoseWithMessage: GlucoseWithMessage,
    glucoseTargetRange: GlucoseTargetRange,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = VCTheme.colors.surface90,
                shape = RoundedCornerShape(20.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.blood_glucose_when_record),
                style = VCTheme.typo.subhead,
                color = VCTheme.colors.onSurface0,
            )
            // The weighted spacer takes all the free width, pushing the value and unit to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))
            // The value text and the unit text share one color, derived from where the reading
            // sits relative to the target range.
            val glucose = (glucoseWithMessage.glucoseValue).toDisplayGlucose()
            val glucoseColor = glucose.getGlucoseColor(glucoseTargetRange)
            Text(
                text = glucose.getDisplayValue(LocalContext.current),
                style = VCTheme.typo.subheadB,
                color = glucoseColor,
            )
            // The unit is drawn only when displayUnit is non-null. Otherwise the value stands
            // alone at the end.
            glucose.displayUnit?.let {
                Text(
                    text = it,
                    style = VCTheme.typo.subhead,
                    color = glucoseColor,
                )
            }
        }
        // The warning strip exists only for a non-null errorMessage, so a record without one shows
        // just the header row.
        glucoseWithMessage.errorMessage?.let {
            // The outer padding insets the strip inside the card. The inner padding set after
            // background spaces the icon and text inside the strip's own surface.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .background(
                        color = VCTheme.colors.surface99,
                        shape = RoundedCornerShape(12.dp)
                    ).padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_16_warning),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = it,
                    style = VCTheme.typo.footnote,
                    color = VCTheme.colors.onSurface0
                )
            }
        }
    }
}

/**
 * Declared on RowScope so it can be listed in bloodGlucoseInfos, whose lambdas run inside
 * BloodGlucoseChangeInfoBox's row. It converts and colors the reading the same way
 * BloodGlucoseInfoBox does, then hands value, unit and color to AnalysisItem.
 */
@Composable
fun RowScope.BloodGlucoseInfoItem(
    text: String,
    glucoseValue: OptionalGlucoseValue,
    glucoseTargetRange: GlucoseTargetRange,
) {
    val glucose = (glucoseValue).toDisplayGlucose()
    val glucoseColor = glucose.getGlucoseColor(glucoseTargetRange)
    AnalysisItem(
        title = text,
        value = glucose.getDisplayValue(LocalContext.current),
        unit = glucose.displayUnit,
        color = glucoseColor,
    )
}

/**
 * Exercise card. The guide defaults to a short explanatory line about the graph, and passing null
 * removes it.
 */
@Composable
fun ExerciseBloodGlucoseChangeInfoBox(
    bloodGlucoseInfos: List<@Composable (RowScope.() -> Unit)>,
    pointList: List<VCData>,
    startData: VCData,
    endData: VCData,
    afterOneHourData: VCData,
    workoutSubType: WorkoutSubType,
    glucoseTargetRange: GlucoseTargetRange,
    isDataError: Boolean,
    waitingAnalysisMessage: String?,
    guide: (@Composable () -> Unit)? = {
        Text(
            text = stringResource(R.string.blood_glucose_graph_expression),
            style = VCTheme.typo.subhead,
            color = VCTheme.colors.onSurface40,
        )
    },
) {
    // The graph slot is always a non-null lambda here, so the divider is drawn even when
    // isDataError leaves the slot empty.
    BloodGlucoseChangeInfoBox(
        bloodGlucoseInfos = bloodGlucoseInfos,
        bloodGlucoseGraph = {
            if (!isDataError) {
                // The chart is drawn only when there are points. Otherwise the waiting message is
                // shown if one is given, and if not, nothing is shown.
                if (pointList.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(VCTheme.colors.surface99),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The chart width is the screen width minus 68dp; on a 360dp-wide screen
                        // that gives 292dp. The left and right margins are 36dp and 24dp, and the
                        // target range sets the chart's range band.
                        VCExerciseDetailLineChart(
                            state = rememberVCLineChartState(
                                lineChartColors = OldGlucoseLineChartResources.createLineChartColors()
                                    .apply {
                                        // The chart background is set to surface99, the same color
                                        // as the Box behind it.
                                        backgroundColor = VCTheme.colors.surface99
                                    },
                                lineChartPainters = OldGlucoseLineChartResources.createLineChartPainters(),
                                lineChartStrings = OldGlucoseLineChartResources.createLineChartStrings(),
                                lineChartConfigs = rememberChartConfigs(),
                                chartWidth = screenWidth - 68.dp,
                                rightMargin = 24.dp,
                                leftMargin = 36.dp,
                                range = glucoseTargetRange.toVCRange(),
                            ),
                            workoutSubType = workoutSubType.name,
                            pointList = pointList,
                            startData = startData,
                            endData = endData,
                            afterOneHourData = afterOneHourData,
                        )
                        // The logo is placed inside the same Box, so it sits over the chart area
                        // and is aligned by the padding it is given.
                        LineChartPastaLogo(PaddingValues(end = 20.dp, bottom = 0.dp))
                    }
                } else if (waitingAnalysisMessage != null) {
                    Text(
                        text = waitingAnalysisMessage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        color = VCTheme.colors.onSurface40,
                        textAlign = TextAlign.Center,
                        style = VCTheme.typo.footnote,
                    )
                }
            }
        },
        guide = guide,
    )
}

/**
 * Meal card. It has the same structure as the exercise card, but it needs a base line and a max
 * line and it fixes the chart's time window from the base line.
 */
@Composable
fun MealBloodGlucoseChangeInfoBox(
    modifier: Modifier = Modifier,
    bloodGlucoseInfos: List<@Composable (RowScope.() -> Unit)>,
    pointList: List<VCData>,
    baseLine: VCData?,
    maxLine: VCData?,
    glucoseTargetRange: GlucoseTargetRange,
    isDataError: Boolean,
    waitingAnalysisMessage: String?,
    guide: (@Composable () -> Unit)? = null,
) {
    // On a data error the graph slot is null, which drops the divider, the chart and the waiting
    // message together.
    BloodGlucoseChangeInfoBox(
        modifier = modifier,
        bloodGlucoseInfos = bloodGlucoseInfos,
        bloodGlucoseGraph = if (isDataError) null else {
            {
                // All three conditions are required. A missing baseLine or maxLine sends the card
                // to the waiting-message branch even when points exist. The null checks also
                // smart-cast both lines for the code below.
                if (pointList.isNotEmpty() && baseLine != null && maxLine != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(VCTheme.colors.surface99),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Chart window: from 30 minutes before the base line, spanning three hours
                        val firstDate = baseLine.toLocalDateTime().minusMinutes(30)
                        // For a base line at 12:10, the window runs from 11:40 to 14:40.
                        val lastDate = firstDate.plusHours(3)
                        val state = rememberVCLineChartState(
                            lineChartColors = OldGlucoseLineChartResources.createLineChartColors()
                                .apply {
                                    backgroundColor = VCTheme.colors.surface99
                                },
                            lineChartPainters = OldGlucoseLineChartResources.createLineChartPainters(),
                            lineChartStrings = OldGlucoseLineChartResources.createLineChartStrings(),
                            lineChartConfigs = rememberChartConfigs(),
                            startDate = firstDate,
                            endDate = lastDate,
                            chartWidth = screenWidth - 68.dp,
                            rightMargin = 24.dp,
                            leftMargin = 36.dp,
                            range = glucoseTargetRange.toVCRange(),
                        )
                        // The window dates are written into the state's own fields on every
                        // recomposition. This keeps them equal to the dates just computed from the
                        // current baseLine, whatever the remembered state held before.
                        state.firstDate.value = firstDate
                        state.lastDate.value = lastDate
                        // The base line is passed as its raw value, while the max line is passed
                        // as the whole VCData.
                        VCMealDetailLineChart(
                            state = state,
                            pointList = pointList,
                            baseLine = baseLine.rawValue,
                            maxLine = maxLine,
                        )
                        LineChartPastaLogo(PaddingValues(end = 20.dp, bottom = 0.dp))
                    }
                } else if (waitingAnalysisMessage != null) {
                    // The waiting message is centered, inset 16dp on each side and drawn in the
                    // muted footnote style. It appears only when the chart conditions fail and a
                    // message is given.
                    Text(
                        text = waitingAnalysisMessage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        color = VCTheme.colors.onSurface40,
                        textAlign = TextAlign.Center,
                        style = VCTheme.typo.footnote,
                    )
                }
            }
        },
        guide = guide,
    )
}
