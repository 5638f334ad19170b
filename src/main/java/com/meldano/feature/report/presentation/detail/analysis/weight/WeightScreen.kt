/*
 * Builds the weight analysis screen from WeightViewModel's duration, UI state and progress flows.
 * Inside the loaded content it shows, in order: a duration selector, a pager, an optional filter,
 * the selected weight chart, an optional fasting-glucose chart and the message boxes. Changing the
 * duration or page calls loadWeight with an end date taken from the loaded data. The weight chart
 * and the glucose chart share one focusedPoint. Each sets the other's "focus updated" flag, so a
 * point picked in one chart can be matched by detailName in the other.
 */
package com.meldano.feature.report.presentation.detail.analysis.weight

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.report.presentation.detail.AnalysisType
import com.meldano.feature.report.presentation.detail.composable.AnalysisDetailContent
import com.meldano.feature.report.presentation.detail.composable.AnalysisMessageBox
import com.meldano.feature.report.presentation.detail.composable.DurationSelector
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.feature.report.presentation.detail.composable.Filter
import com.meldano.feature.report.presentation.detail.composable.KeyValueAnalysisMessageBox
import com.meldano.feature.report.presentation.detail.composable.NavigationPager
import com.meldano.feature.report.presentation.detail.composable.SlideContent
import com.meldano.feature.report.presentation.detail.composable.UiStateContent
import com.meldano.feature.report.presentation.detail.composable.chart.createFootNoteData
import com.meldano.feature.report.presentation.detail.composable.chart.line.ComparisonRule
import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.ReportPointLineChart
import com.meldano.feature.report.presentation.detail.composable.chart.line.createPointConfig
import com.meldano.feature.report.presentation.detail.composable.chart.line.rememberOuterFocusUpdateState
import com.meldano.feature.report.presentation.detail.composable.chart.line.rememberReportLineChartState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

@Composable
internal fun WeightScreen(
    popBack: () -> Unit,
    viewModel: WeightViewModel = hiltViewModel()
) {
    // All three flows are collected with lifecycle awareness, so collection pauses while the
    // screen is below the started state and the last value is kept.
    val durationType by viewModel.durationType.collectAsStateWithLifecycle()
    val weightUiState by viewModel.weightUiState.collectAsStateWithLifecycle()
    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()

    // The dialog is drawn in addition to the content, not instead of it, so the previous data
    // stays composed underneath while a load runs.
    if (showProgress) {
        ProgressDialog()
    }

    AnalysisDetailContent(
        analysisType = AnalysisType.WEIGHT,
        onClickedBack = popBack
    ) {
        // The trailing lambda only runs with loaded data. The refresh action reloads with
        // isRefresh = true and passes no end date.
        UiStateContent(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            uiState = weightUiState,
            refresh = { viewModel.loadWeight(isRefresh = true) }
        ) { data ->
            DurationSelector(
                modifier = Modifier.padding(horizontal = 16.dp),
                dataSize = durationType.dataSize,
                updateDataSize = {
                    viewModel.updateDataSize(DurationType.sizeToType(it))
                    viewModel.loadWeight(endAt = data.currentEndAt)
                    AnalyticsEventType.report_weight_period.trackWithReceiver(
                        mapOf("period" to "$it")
                    )
                },
                durationTypes = DurationType.entries
            )
            // A null or blank prevEndAt or nextEndAt disables that direction. The loaders also
            // skip a null end date, so a blank one can never reach loadWeight.
            NavigationPager(
                date = data.date,
                hasPrev = !data.prevEndAt.isNullOrBlank(),
                loadPrevPage = { data.prevEndAt?.let { viewModel.loadWeight(endAt = it) } },
                hasNext = !data.nextEndAt.isNullOrBlank(),
                loadNextPage = { data.nextEndAt?.let { viewModel.loadWeight(endAt = it) } }
            )
            // This is true for every duration except Weekly, and both charts receive it as
            // isFilled (hide values).
            val shouldHideValue = durationType != DurationType.Weekly
            // Points are grouped one per unit for Weekly and five per unit for every other
            // duration. For example, 30 daily points at a longer duration become 6 groups. The
            // value is recomputed only when the duration changes.
            val groupingUnit = remember(durationType) { if (durationType == DurationType.Weekly) 1 else 5 }
            val lineChartModifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp)

            // ----------- Filter -----------
            val showMultipleChart = remember(data) { data.weightChartStates.size > 1 }
            // This is a mutable copy of the chart states, rebuilt whenever new data arrives. Any
            // filter choice made here is therefore replaced by the selection flags in the new
            // data.
            val chartStates = remember(data) { data.weightChartStates.toMutableStateList() }
            // This is the first state marked selected. If none is selected it is null, and the
            // whole weight chart section is skipped.
            val selectedChartState by remember(data) { derivedStateOf { chartStates.firstOrNull { it.isSelected } } }
            // The filter appears only when there are at least two chart states. With one state,
            // that chart's title is shown on the chart itself instead.
            if (showMultipleChart) {
                // On selection, every state is rewritten so that only states whose title matches
                // the tapped one are selected. Titles act as the key here, so two states with the
                // same title would both be marked, and the first one would be shown. The view
                // model is told the new type after the local list changes.
                Filter(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 16.dp),
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
                    items = chartStates,
                    getTitle = { it.title },
                    isSelected = { it.isSelected },
                    onSelected = {
                        chartStates.replaceAll { state -> state.copy(isSelected = state.title == it.title) }
                        viewModel.selectBodyComposeType(it.type)
                    }
                )
            }

            // ---------- Focus Status 업데이트 ---------
            var focusedPoint by remember { mutableStateOf<LineChartPoint?>(null) }
            // 현재 차트에서 Focus가 업데이트 되었는지 여부
            var isTopChartFocusStateUpdated by remember { mutableStateOf(false) }
            // Each flag tells one chart that the focus was changed from the other chart. The
            // weight chart reads the bottom flag, the glucose chart reads the top flag, and each
            // chart clears its own flag through onUnfocusCallback.
            var isBottomChartFocusStateUpdated by remember { mutableStateOf(false) }
            // 기간이 변경되면 Focus State 초기화
            LaunchedEffect(durationType) { focusedPoint = null }

            // When the selected weight chart changes, its flag is set only if a point is already
            // focused. This lets the newly shown chart pick up the focus that is already shared.
            LaunchedEffect(selectedChartState) { isBottomChartFocusStateUpdated = focusedPoint != null }

            // ------------- Weight --------------
            selectedChartState?.let { chartState ->
                SlideContent(
                    useAnimation = showMultipleChart,
                    selectedIdx = chartStates.indexOf(chartState)
                ) { currentPage ->
                    val lineChartState = rememberReportLineChartState(
                        chartState.points,
                        groupingUnit,
                        createPointConfig(
                            valueRange = chartState.valueRange,
                            isFilled = shouldHideValue,
                            errorColor = VCTheme.colors.onSurface0
                        ),
                        false,
                        chartState.title.takeIf { showMultipleChart.not() },
                        60.dp,
                        100.dp
                    )
                    // Tapping a point here stores it as focusedPoint and raises the top flag so
                    // the glucose chart can follow. A point counts as focused when its detailName
                    // equals that of the shared point.
                    ReportPointLineChart(
                        modifier = lineChartModifier,
                        state = lineChartState,
                        focusUpdateState = rememberOuterFocusUpdateState(
                            isFocusStateUpdated = isBottomChartFocusStateUpdated,
                            onFocusingClick = { it.detailName == focusedPoint?.detailName },
                            onLineChartFocusingState = {
                                focusedPoint = it
                                isTopChartFocusStateUpdated = true
                            },
                            onUnfocusCallback = { isBottomChartFocusStateUpdated = false },
                        )
                    )
                }
            }

            // ------------- 공복 혈당과 체중 상관관계 --------------
            data.glucoseWithWeight?.let { glucoseWithWeight ->
                Spacer(modifier = Modifier.height(24.dp))
                // The glucose chart uses ComparisonRule.Below against its guideline. The footnote
                // shows the standard truncated to an integer, so a standard of 99.8 is shown as
                // 99.
                val glucoseChartState = rememberReportLineChartState(
                    points = glucoseWithWeight.points,
                    groupingUnit = groupingUnit,
                    pointConfig = createPointConfig(
                        valueRange = glucoseWithWeight.valueRange,
                        guideline = glucoseWithWeight.guideLine,
                        isFilled = shouldHideValue,
                        rule = ComparisonRule.Below
                    ),
                    title = glucoseWithWeight.title,
                    footNoteData = createFootNoteData(
                        name = stringResource(id = R.string.below_recommendation_unit, glucoseWithWeight.standard.toInt())
                    )
                )
                // This chart mirrors the weight chart's focus wiring with the flags swapped. It
                // reads the top flag, raises the bottom flag when it sets focusedPoint, and clears
                // the top flag when unfocused.
                ReportPointLineChart(
                    modifier = lineChartModifier,
                    state = glucoseChartState,
                    focusUpdateState = rememberOuterFocusUpdateState(
                        isFocusStateUpdated = isTopChartFocusStateUpdated,
                        onFocusingClick = { it.detailName == focusedPoint?.detailName },
                        onLineChartFocusingState = {
                            focusedPoint = it
                            isBottomChartFocusStateUpdated = true
                        },
                        onUnfocusCallback = { isTopChartFocusStateUpdated = false },
                    )
                )
            }
            // This 48dp gap is always added after the charts, even when neither the weight chart
            // nor the glucose chart is drawn.
            Spacer(modifier = Modifier.height(48.dp))
            // The general message box and its 16dp gap appear only when messages is non-null.
            data.messages?.let {
                AnalysisMessageBox(modifier = Modifier.padding(horizontal = 16.dp), messages = it)
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The key-value weight messages come last. Their trailing 48dp gap is added only when
            // that box is shown.
            data.weightAnalysisMessages?.let { weightAnalysisMessages ->
                KeyValueAnalysisMessageBox(
                    state = weightAnalysisMessages,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                )
                Spacer(modifier = Modifier.height(48.dp))
            }
        }
    }
}
