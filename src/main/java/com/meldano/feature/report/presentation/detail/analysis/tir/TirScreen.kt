/*
 * Renders the TIR analysis screen by collecting the view model's data size, UI state and progress
 * flag as lifecycle-aware state. Loaded data feeds one scrolling list that holds a duration
 * selector, a page navigator, a stacked bar chart and one box per message. Each user action calls
 * back into the view model: a duration change sets the data size and then reloads, paging reloads
 * at the previous or next end point, and refresh reloads with isRefresh set.
 */
package com.meldano.feature.report.presentation.detail.analysis.tir

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import com.meldano.feature.report.presentation.detail.composable.NavigationPager
import com.meldano.feature.report.presentation.detail.composable.UiStateContent
import com.meldano.feature.report.presentation.detail.composable.chart.FootNoteData
import com.meldano.feature.report.presentation.detail.composable.chart.bar.VerticalStackedBarChart
import com.meldano.feature.report.presentation.detail.composable.chart.bar.rememberVerticalStackedBarChartState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

@Composable
fun TirScreen(
    popBack: () -> Unit,
    viewModel: TirViewModel = hiltViewModel()
) {
    val dataSize by viewModel.dataSize.collectAsStateWithLifecycle()
    val tirUiState by viewModel.tirUiState.collectAsStateWithLifecycle()
    // Remembered at screen level, outside the state-dependent content, so the same list state
    // object is kept across UI state changes.
    val listState = rememberLazyListState()

    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()

    // The dialog is drawn in addition to the content below, not instead of it.
    if (showProgress) {
        ProgressDialog()
    }

    AnalysisDetailContent(
        analysisType = AnalysisType.TIR,
        onClickedBack = popBack
    ) {
        // Inside this content lambda, `it` is the loaded data, and the nested callbacks below keep
        // using it, which is why the selector's parameter is named period.
        UiStateContent(
            modifier = Modifier.fillMaxSize(),
            uiState = tirUiState,
            refresh = { viewModel.loadTir(isRefresh = true) },
        ) {
            // Monthly data groups bars in fives and every other size groups them in ones. The
            // standard value is truncated by toInt, so 70.9 shows as 70 in the footnote.
            val state = rememberVerticalStackedBarChartState(
                items = it.elements,
                groupingUnit = if (dataSize == DurationType.Monthly.dataSize) 5 else 1,
                footNoteData = FootNoteData(
                    name = stringResource(
                        id = R.string.more_recommendation_percent,
                        it.standard.toInt()
                    ),
                    color = VCTheme.colors.graphSafety10,
                )
            )

            LazyColumn(state = listState) {
                item {
                    // The new size is stored before the reload, which keeps the current end point,
                    // and the chosen period is then sent as an analytics string.
                    DurationSelector(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        dataSize = dataSize,
                        updateDataSize = { period ->
                            viewModel.updateDataSize(period)
                            viewModel.loadTir(it.currentEndAt)
                            AnalyticsEventType.report_tir_period.trackWithReceiver(
                                mapOf(
                                    "period" to period.toString()
                                )
                            )
                        },
                        durationTypes = DurationType.weekMonth
                    )

                    // A direction counts as available only when its end point is non-null and
                    // non-blank, and a null end point makes the load callback do nothing.
                    NavigationPager(
                        date = it.date,
                        hasPrev = it.prevEndAt.orEmpty().isNotBlank(),
                        loadPrevPage = { it.prevEndAt?.run { viewModel.loadTir(this) } },
                        hasNext = it.nextEndAt.orEmpty().isNotBlank(),
                        loadNextPage = { it.nextEndAt?.run { viewModel.loadTir(this) } },
                    )

                    VerticalStackedBarChart(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        state = state,
                    )

                    // With messages present the gap is only 24dp, because each message adds its
                    // own 24dp top spacer.
                    Spacer(modifier = Modifier.height(if (it.messages.isEmpty()) 48.dp else 24.dp))
                }

                itemsIndexed(it.messages) { index, item ->
                    Spacer(modifier = Modifier.height(24.dp))
                    AnalysisMessageBox(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        messages = item,
                    )

                    // Only the last message adds 48dp, so the list ends with the same bottom gap
                    // as the case with no messages.
                    if (it.messages.lastIndex == index) Spacer(modifier = Modifier.height(48.dp))
                }
            }
        }
    }
}
