/*
 * Renders the sleep analysis detail screen from three flows on SleepViewModel: the selected
 * duration, the UI state, and a progress flag. UiStateContent hands a SleepUiModel to a lazy
 * column with a period selector, a page navigator, one or two stacked bar charts and an optional
 * message box. User actions all go back to the view model. Changing the period stores the new size
 * and reloads. Paging reloads with the previous or next end key. Refresh reloads with isRefresh
 * set to true. ChartTitle gives every chart heading the same style and spacing.
 */
package com.meldano.feature.report.presentation.detail.analysis.sleep

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.report.presentation.detail.AnalysisType
import com.meldano.feature.report.presentation.detail.composable.AnalysisDetailContent
import com.meldano.feature.report.presentation.detail.composable.DurationSelector
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.feature.report.presentation.detail.composable.KeyValueAnalysisMessageBox
import com.meldano.feature.report.presentation.detail.composable.NavigationPager
import com.meldano.feature.report.presentation.detail.composable.UiStateContent
import com.meldano.feature.report.presentation.detail.composable.chart.createFootNoteData
import com.meldano.feature.report.presentation.detail.composable.chart.bar.VerticalStackedBarChart
import com.meldano.feature.report.presentation.detail.composable.chart.bar.rememberVerticalStackedBarChartState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

/**
 * The 24dp bottom padding is chained after the caller's modifier, so caller padding such as the
 * 48dp top used below sits outside it.
 */
@Composable
fun ChartTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.padding(bottom = 24.dp),
        style = VCTheme.typo.bodyB,
        color = VCTheme.colors.onSurface0,
    )
}

@Composable
fun SleepScreen(
    popBack: () -> Unit,
    viewModel: SleepViewModel = hiltViewModel(),
) {
    // Each collector stops when the lifecycle drops below STARTED, so the screen reads the latest
    // values only while visible.
    val durationType by viewModel.durationType.collectAsStateWithLifecycle()
    val sleepUiState by viewModel.sleepUiState.collectAsStateWithLifecycle()
    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
    // The dialog is drawn next to the content rather than replacing it, so the current data stays
    // laid out underneath while it shows.
    if (showProgress) ProgressDialog()
    AnalysisDetailContent(analysisType = AnalysisType.SLEEP, onClickedBack = popBack) {
        // The refresh action passes no end key, only isRefresh = true; the trailing lambda is
        // where a loaded SleepUiModel is drawn.
        UiStateContent(modifier = Modifier.fillMaxSize(),
            uiState = sleepUiState,
            refresh = { viewModel.loadSleep(isRefresh = true) }
        ) { data: SleepUiModel ->
            val horizontalPaddingModifier = Modifier.padding(horizontal = 16.dp)
            LazyColumn {
                item {
                    // The new duration type is stored before loadSleep runs, and the reload is
                    // anchored at data.currentEndAt, so switching period keeps the same end point.
                    // The selected size is also sent as the period analytics value.
                    DurationSelector(
                        modifier = horizontalPaddingModifier,
                        updateDataSize = {
                            viewModel.updateDataSize(DurationType.sizeToType(it))
                            viewModel.loadSleep(data.currentEndAt)
                            AnalyticsEventType.report_sleep_period.trackWithReceiver(
                                mapOf("period" to it.toString())
                            )
                        },
                        dataSize = durationType.dataSize,
                        durationTypes = DurationType.weekMonth,
                    )
                }
                item {
                    // A direction is offered only when its end key is neither null nor blank, and
                    // each click reloads with that key.
                    NavigationPager(
                        date = data.date,
                        hasPrev = !data.prevEndAt.isNullOrBlank(),
                        loadPrevPage = { data.prevEndAt?.let { viewModel.loadSleep(it) } },
                        hasNext = !data.nextEndAt.isNullOrBlank(),
                        loadNextPage = { data.nextEndAt?.let { viewModel.loadSleep(it) } },
                    )
                }
                item {
                    ChartTitle(modifier = horizontalPaddingModifier, text = data.sleepTimeState.title)
                    // The grouping unit is 1 for Weekly and 5 for any other duration type. A
                    // footnote is built only when footNoteText is non-null.
                    VerticalStackedBarChart(
                        modifier = horizontalPaddingModifier,
                        rememberVerticalStackedBarChartState(
                            items = data.sleepTimeState.elements,
                            groupingUnit = if (durationType == DurationType.Weekly) 1 else 5,
                            backgroundRatio = data.sleepTimeState.highlightRatio,
                            footNoteData = data.sleepTimeState.footNoteText
                                ?.let { text -> createFootNoteData(name = text) }
                        ),
                    )
                }
                // This is copied to a local so the null check carries into the item lambda.
                val sleepTimeInRangeState = data.sleepTimeInRangeState
                if (sleepTimeInRangeState != null) {
                    // The in-range chart appears only when the model supplies it. Its grouping
                    // unit is fixed at 4 whatever the duration. Its 48dp top padding separates it
                    // from the first chart.
                    item {
                        ChartTitle(
                            modifier = horizontalPaddingModifier.padding(top = 48.dp),
                            text = sleepTimeInRangeState.title,
                        )
                        VerticalStackedBarChart(
                            modifier = horizontalPaddingModifier,
                            rememberVerticalStackedBarChartState(
                                items = sleepTimeInRangeState.elements,
                                groupingUnit = 4,
                                backgroundRatio = sleepTimeInRangeState.highlightRatio,
                                footNoteData = sleepTimeInRangeState.footNoteText
                                    ?.let { text -> createFootNoteData(name = text) }
                            )
                        )
                    }
                }
                val sleepAnalysisMessage = data.sleepAnalysisMessage
                // The message box appears only when the model has a message, with 48dp above and
                // below.
                if (sleepAnalysisMessage != null) {
                    item {
                        KeyValueAnalysisMessageBox(
                            state = sleepAnalysisMessage,
                            modifier = horizontalPaddingModifier.padding(vertical = 48.dp),
                        )
                    }
                }
            }
        }
    }
}
