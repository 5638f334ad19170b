/*
 * Draws the CV analysis detail screen from three CvViewModel flows: the selected data size, the
 * loaded UI state and a progress flag. The content sits in AnalysisDetailContent and
 * UiStateContent, and is drawn in order as a duration selector, a pager, a point line chart and
 * message boxes. Every user action goes back to the view model through loadCV: refresh passes
 * isRefresh = true, a duration change keeps the current end point, and paging passes the previous
 * or next end key. The chart's grouping and fill change with whether the data size is the monthly
 * one.
 */
package com.meldano.feature.report.presentation.detail.analysis.cv

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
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
fun CvScreen(
    popBack: () -> Unit,
    viewModel: CvViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle gathers these flows only while the lifecycle is at least
    // STARTED, and reading .value below makes the screen recompose when they emit.
    val dataSize = viewModel.dataSize.collectAsStateWithLifecycle()
    val cvUiState = viewModel.cvUiState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    val showProgress = viewModel.showProgress.collectAsStateWithLifecycle()

    // The dialog is drawn in addition to the content, not in its place, so the screen stays
    // visible under it.
    if (showProgress.value) {
        ProgressDialog()
    }

    AnalysisDetailContent(AnalysisType.CV, popBack) {
        // Inside the selector callback, updateDataSize runs before loadCV(currentEndAt), so the
        // screen reloads for the same end point with the new period, and the chosen period is then
        // sent as an analytics event.
        UiStateContent(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            uiState = cvUiState.value,
            refresh = {
                viewModel.loadCV(isRefresh = true)
            }
        ) { uiStateData ->

            DurationSelector(
                modifier = Modifier.padding(horizontal = 16.dp),
                dataSize = dataSize.value,
                updateDataSize = { duration ->
                    viewModel.updateDataSize(duration)
                    viewModel.loadCV(uiStateData.currentEndAt)
                    AnalyticsEventType.report_cv_period.trackWithReceiver(mapOf("period" to duration.toString()))
                },
                durationTypes = DurationType.weekMonth
            )

            // A null or blank key hides that direction. The let guard skips the load when the key
            // is null.
            NavigationPager(
                date = uiStateData.date,
                hasPrev = !uiStateData.prevEndAt.isNullOrBlank(),
                loadPrevPage = {
                    uiStateData.prevEndAt?.let { prevEndAt ->
                        viewModel.loadCV(prevEndAt)
                    }
                },
                hasNext = !uiStateData.nextEndAt.isNullOrBlank(),
                loadNextPage = {
                    uiStateData.nextEndAt?.let { nextEndAt ->
                        viewModel.loadCV(nextEndAt)
                    }
                }
            )

            // Monthly data is grouped in units of 5 points and drawn filled, while other sizes use
            // single points unfilled. The footnote shows standard cut to an integer by toInt, so
            // 12.7 shows as 12.
            ReportPointLineChart(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                state = rememberReportLineChartState(
                    points = uiStateData.points,
                    groupingUnit = if (dataSize.value == DurationType.Monthly.dataSize) 5 else 1,
                    pointConfig = createPointConfig(
                        valueRange = uiStateData.valueRange,
                        guideline = uiStateData.guideline,
                        isFilled = dataSize.value == DurationType.Monthly.dataSize,
                        rule = ComparisonRule.Under
                    ), footNoteData = createFootNoteData(
                        name = stringResource(R.string.under_recommendation_percent, uiStateData.standard.toInt())
                    )
                )
            )

            // The gap is 48dp with no messages, or 24dp when messages follow, because each box
            // adds its own 24dp above it, which gives the first box 48dp as well.
            Spacer(modifier = Modifier.height(if (uiStateData.messages.isEmpty()) 48.dp else 24.dp))

            uiStateData.messages.forEachIndexed { index, message ->
                Spacer(modifier = Modifier.height(24.dp))
                AnalysisMessageBox(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    messages = message
                )
                // Only the last box gets a 48dp gap after it. With two messages the spacing runs
                // 24, 24, box, 24, box, 48.
                if (uiStateData.messages.lastIndex == index) {
                    Spacer(modifier = Modifier.height(48.dp))
                }
            }
        }
    }
}
