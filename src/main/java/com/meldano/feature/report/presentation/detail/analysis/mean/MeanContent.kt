/*
 * Renders the mean analysis screen, which shows a duration selector, a page navigator, a point
 * line chart and message boxes inside the shared analysis detail frame. It collects the view
 * model's data size, UI state and progress flag as lifecycle-aware state. User actions go back to
 * the view model: changing the duration stores the new size and then reloads at the current period
 * end, paging reloads at the previous or next end, and refresh calls loadMean with isRefresh set.
 * The chart's grouping and fill depend on whether the selected size equals the monthly duration's
 * size.
 */
package com.meldano.feature.report.presentation.detail.analysis.mean

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.feature.report.presentation.detail.AnalysisType
import com.meldano.feature.report.presentation.detail.composable.AnalysisDetailContent
import com.meldano.feature.report.presentation.detail.composable.AnalysisMessageBox
import com.meldano.feature.report.presentation.detail.composable.DurationSelector
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.feature.report.presentation.detail.composable.NavigationPager
import com.meldano.feature.report.presentation.detail.composable.UiStateContent
import com.meldano.feature.report.presentation.detail.composable.chart.createFootNoteData
import com.meldano.feature.report.presentation.detail.composable.chart.line.ComparisonRule
import com.meldano.feature.report.presentation.detail.composable.chart.line.ReportPointLineChart
import com.meldano.feature.report.presentation.detail.composable.chart.line.createPointConfig
import com.meldano.feature.report.presentation.detail.composable.chart.line.rememberReportLineChartState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

@Composable
internal fun MeanContent(
    popBack: () -> Unit,
    viewModel: MeanViewModel = hiltViewModel()
) {
    val dataSize by viewModel.dataSize.collectAsStateWithLifecycle()
    val meanUiState by viewModel.meanUiState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()

    // The progress dialog is drawn on top of the content rather than replacing it, for as long as
    // showProgress is true.
    if (showProgress) ProgressDialog()

    AnalysisDetailContent(
        analysisType = AnalysisType.MEAN,
        onClickedBack = popBack
    ) {
        // The scroll modifier goes to UiStateContent, so the whole body scrolls as one column. Its
        // trailing lambda receives the loaded data and builds every element below. In the duration
        // callback, updateDataSize runs before loadMean(data.currentEndAt), and the analytics
        // event records the new size as a string.
        UiStateContent(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            uiState = meanUiState,
            refresh = { viewModel.loadMean(isRefresh = true) }
        ) { data ->
            DurationSelector(
                modifier = Modifier.padding(horizontal = 16.dp),
                dataSize = dataSize,
                updateDataSize = { size ->
                    viewModel.updateDataSize(size)
                    viewModel.loadMean(data.currentEndAt)

                    AnalyticsEventType.report_mean_period.trackWithReceiver(
                        mapOf("period" to size.toString())
                    )
                },
                durationTypes = DurationType.weekMonth
            )
            // Each direction is enabled only when its end key is neither null nor blank. Its load
            // callback reloads the mean at that key and does nothing when the key is null.
            NavigationPager(
                date = data.date,
                hasPrev = data.prevEndAt.isNullOrBlank().not(),
                loadPrevPage = { data.prevEndAt?.also { endAt -> viewModel.loadMean(endAt) } },
                hasNext = data.nextEndAt.isNullOrBlank().not(),
                loadNextPage = { data.nextEndAt?.also { endAt -> viewModel.loadMean(endAt) } }
            )

            // Monthly size groups points by 5 and fills them, and any other size groups by 1
            // unfilled. The footnote truncates the standard to an Int, so a standard of 7.9 is
            // shown as 7.
            val state = rememberReportLineChartState(
                points = data.points,
                groupingUnit = if (dataSize == DurationType.Monthly.dataSize) 5 else 1,
                pointConfig = createPointConfig(
                    valueRange = data.valueRange,
                    guideline = data.guideline,
                    isFilled = dataSize == DurationType.Monthly.dataSize,
                    rule = ComparisonRule.Below
                ),
                footNoteData = createFootNoteData(
                    name = stringResource(
                        id = R.string.below_recommendation_unit,
                        data.standard.toInt()
                    )
                )
            )

            ReportPointLineChart(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                state = state
            )

            // The gap after the chart is 48dp with no messages, otherwise 24dp. Each box then adds
            // its own 24dp above, so the first box still sits 48dp below the chart.
            Spacer(modifier = Modifier.height(if (data.messages.isEmpty()) 48.dp else 24.dp))

            // Each element of messages is a group, and the whole group goes to a single box.
            data.messages.forEachIndexed { index, messages ->
                Spacer(modifier = Modifier.height(24.dp))

                AnalysisMessageBox(
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 0.dp
                    ),
                    messages = messages
                )

                // Bottom padding follows only the last box. With no messages the loop never runs,
                // and the 48dp gap above serves as the bottom space.
                if (data.messages.lastIndex == index) Spacer(modifier = Modifier.height(48.dp))
            }
        }
    }
}
