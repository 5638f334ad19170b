/*
 * Renders the GMI analysis detail screen from two GmiViewModel flows: the UI state and a progress
 * flag. UiStateContent receives the UI state and hands loaded data to the content lambda. Both
 * refresh and page navigation go through loadGmi. The content is a pager, a line chart and message
 * boxes inside a vertically scrolling container.
 */
package com.meldano.feature.report.presentation.detail.analysis.gmi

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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.report.presentation.detail.AnalysisType
import com.meldano.feature.report.presentation.detail.composable.AnalysisDetailContent
import com.meldano.feature.report.presentation.detail.composable.AnalysisMessageBox
import com.meldano.feature.report.presentation.detail.composable.NavigationPager
import com.meldano.feature.report.presentation.detail.composable.UiStateContent
import com.meldano.feature.report.presentation.detail.composable.chart.line.ComparisonRule
import com.meldano.feature.report.presentation.detail.composable.chart.line.ReportPointLineChart
import com.meldano.feature.report.presentation.detail.composable.chart.line.createPointConfig
import com.meldano.feature.report.presentation.detail.composable.chart.line.rememberReportLineChartState

@Composable
fun GmiScreen(popBack: () -> Unit, viewModel: GmiViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, so it pauses while the screen is below the started state.
    val state = viewModel.gmiUiState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    val showProgressState = viewModel.showProgress.collectAsStateWithLifecycle()

    // The dialog is drawn alongside the content rather than replacing it, so existing data stays
    // visible underneath while loading.
    if (showProgressState.value) ProgressDialog()

    AnalysisDetailContent(AnalysisType.GMI, popBack) {
        // Refresh calls loadGmi with isRefresh = true and no end marker. Each pager direction
        // counts as available only when its neighbouring marker is non-blank. The pager callbacks
        // pass that marker to loadGmi and do nothing when it is null.
        UiStateContent(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            uiState = state.value,
            refresh = { viewModel.loadGmi(isRefresh = true) }
        ) { data ->
            NavigationPager(
                date = data.date,
                hasPrev = !data.prevEndAt.isNullOrBlank(),
                loadPrevPage = { data.prevEndAt?.let { viewModel.loadGmi(it) } },
                hasNext = !data.nextEndAt.isNullOrBlank(),
                loadNextPage = { data.nextEndAt?.let { viewModel.loadGmi(it) } }
            )

            // The value range is checked with ComparisonRule.Under and uses onSurface0 as the
            // error colour. The second argument, 1, is passed positionally. The plot area is fixed
            // at 100 dp high.
            ReportPointLineChart(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                state = rememberReportLineChartState(
                    points = data.points,
                    1,
                    pointConfig = createPointConfig(
                        valueRange = data.valueRange,
                        errorColor = VCTheme.colors.onSurface0,
                        rule = ComparisonRule.Under
                    ),
                    contentAreaHeight = 100.dp
                )
            )

            // With no messages the gap below the chart is 48 dp. Otherwise it is 24 dp, which
            // combines with the first box's own 24 dp spacer to give 48 dp.
            Spacer(Modifier.height(if (data.messages.isEmpty()) 48.dp else 24.dp))

            // Each message group becomes one box preceded by a 24 dp gap, so the boxes sit 24 dp
            // apart.
            data.messages.forEachIndexed { index, message ->
                Spacer(Modifier.height(24.dp))

                AnalysisMessageBox(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    messages = message
                )

                // The 48 dp bottom gap is added only after the last box, matching the 48 dp left
                // below the chart when there are no messages.
                if (data.messages.lastIndex == index) Spacer(Modifier.height(48.dp))
            }
        }
    }
}
