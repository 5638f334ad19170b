/*
 * Renders the report tab. It collects the view model's refresh flag, tooltip flag, target range
 * and report state, and maps the state into a ReportUiModel. That model feeds a collapsing-toolbar
 * list whose single item holds the report contents and an optional sensor message. Loading and
 * error layouts are drawn after the list, and the AGP web view is drawn last whenever a local flag
 * is set. The header height and the full container height are measured into float states. These
 * sizes are reused to size the empty-state message and to push error layouts below the header.
 */
package com.meldano.feature.report.presentation.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.composable.toDp
import com.meldano.feature.report.presentation.home.composable.AgpReport
import com.meldano.feature.report.presentation.home.composable.AgpButton
import com.meldano.feature.report.presentation.home.composable.CompanySelectorButton
import com.meldano.feature.report.presentation.home.composable.CumulativeLineChart
import com.meldano.feature.report.presentation.home.composable.NoSensor
import com.meldano.feature.report.presentation.home.composable.ReportError
import com.meldano.feature.report.presentation.home.composable.ReportGroup
import com.meldano.feature.report.presentation.home.model.ReportUiModel
import com.meldano.feature.report.presentation.home.model.ReportUiState
import com.meldano.feature.report.presentation.home.model.toUiModel
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.common_ui.design_system.widget.tooltip.AnchorAlign
import com.meldano.common_ui.design_system.widget.tooltip.AnchorDirection
import com.meldano.common_ui.design_system.widget.tooltip.TooltipButtonType
import com.meldano.common_ui.design_system.widget.tooltip.VCTooltip
import com.meldano.common_ui.design_system.widget.tooltip.rememberVCTooltipState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.DpOffset
import com.meldano.common_ui.R as CommonUiR

/**
 * Emits every report group in list order, then a 48dp gap, then the cumulative chart. The chart
 * appears only when glucose data exists. It is called inside one lazy item, so all groups compose
 * together rather than lazily.
 */
@Composable
fun ReportContents(
    reportUiModel: ReportUiModel,
    glucoseTargetRange: GlucoseTargetRange,
    handleDeepLink: (url: String) -> Unit,
) {
    // With an empty group list nothing is drawn here, and only the spacer below separates the
    // chart from the header.
    reportUiModel.groups.forEach { group ->
        ReportGroup(group = group, glucoseTargetRange, handleDeepLink)
    }

    Spacer(modifier = Modifier.height(48.dp))

    // The run block makes glucose the receiver, so statistics and points refer to it. When glucose
    // is null, both the chart and its trailing spacer are skipped. A missing sensor or company
    // name falls back to an empty string.
    reportUiModel.glucose?.run {
        CumulativeLineChart(
            sensorName = reportUiModel.agpReport?.defaultSelectedSensor?.name ?: "",
            statistics = this.statistics,
            pointList = this.points.value,
            companyName = reportUiModel.companyInfo?.selectedCompany ?: "",
            glucoseTargetRange = glucoseTargetRange,
        )

        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Composable
fun ReportScreen(
    viewModel: ReportViewModel = hiltViewModel(),
    handleDeepLink: (url: String) -> Unit,
    mealModifiedTime: Long,
) {
    // Keyed on Unit, this runs once when the screen enters composition. A different
    // mealModifiedTime arriving on a later recomposition is not sent again.
    LaunchedEffect(Unit) {
        viewModel.setMealModifiedTime(mealModifiedTime)
    }

    val shouldRefresh = viewModel.shouldRefresh.collectAsStateWithLifecycle()
    // Keyed on the flag's value, so the effect restarts on every change. Clearing the flag after
    // fetching lets the next switch to true trigger another fetch. A change to false runs the
    // effect but does nothing.
    LaunchedEffect(shouldRefresh.value) {
        if (shouldRefresh.value) {
            viewModel.getReport()
            viewModel.setShouldUpdate(false)
        }
    }

    val showReportCreationNoticeTooltip = viewModel.showReportCreationNoticeTooltip.collectAsStateWithLifecycle()
    val glucoseTargetRange = viewModel.glucoseTargetRange.collectAsStateWithLifecycle()
    val reportUiStatus = viewModel.reportUiState.collectAsStateWithLifecycle()
    // derivedStateOf reruns toUiModel only when reportUiState changes, not on every recomposition
    // that reads reportUiModel.
    val reportUiModel = remember { derivedStateOf { reportUiStatus.value.toUiModel() } }

    // This flag is shared by the AGP button, which flips it, and by AgpReport, which receives the
    // state object itself.
    val showAgpDownloadWebViewState = remember { mutableStateOf(false) }

    val listState = rememberLazyListState()
    // This is passed as headerSizeState and read back as the header offset for the empty-state and
    // error layouts. It is 0 until set.
    val headerHeightState = remember { mutableFloatStateOf(0f) }
    val bottomBarHeight = 56.dp
    // Holds the full surface height in pixels, written by the measuring spacer below. It stays 0
    // until the first layout pass.
    val contentHeight = remember { mutableFloatStateOf(0f) }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.background,
    ) {
        // This invisible spacer fills the surface only to measure the available height. Because
        // the list draws over it, it never shows.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { contentHeight.floatValue = it.height.toFloat() },
        )
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState = listState,
            title = stringResource(CommonUiR.string.report),
            trailing = {
                VCTooltip(
                    state = rememberVCTooltipState(
                        text = stringResource(CommonUiR.string.agp_tooltip),
                        anchorDirection = AnchorDirection.UP,
                        align = AnchorAlign.END,
                        anchorAlignment = Alignment.BottomEnd,
                        anchorOffset = DpOffset(x = 9.dp, y = 40.dp),
                        tooltipButtonType = TooltipButtonType.NONE,
                    ),
                    showTooltip = showReportCreationNoticeTooltip.value,
                    onDismissRequest = viewModel::updateReportCreationTooltipVisibility,
                ) {
                    // The callback toggles the flag, so a second tap hides the web view again. A
                    // tap also calls updateReportCreationTooltipVisibility, the same call used
                    // when the tooltip is dismissed.
                    AgpButton(
                        viewModel = viewModel,
                        agpReport = reportUiModel.value.agpReport,
                        goAgpReport = { showAgpDownloadWebViewState.value = !showAgpDownloadWebViewState.value },
                        onClicked = { viewModel.updateReportCreationTooltipVisibility() },
                    )
                }
            },
            expandedTopBarContent = {
                val companyInfo = reportUiModel.value.companyInfo
                CompanySelectorButton(
                    companyInfo?.selectedCompany ?: "",
                    companyInfo?.companies ?: listOf(),
                ) { viewModel.getReport(it) }
            },
            headerSizeState = headerHeightState,
            content = {
                val reportState = reportUiStatus.value
                when (reportState) {
                    is ReportUiState.Report -> {
                        // The whole report is a single lazy item, so the list scrolls it as one
                        // block under the animated toolbar.
                        item {
                            ReportContents(reportUiModel.value, glucoseTargetRange.value, handleDeepLink)

                            reportUiModel.value.sensorMessage?.run {
                                // The size depends on whether any groups exist. For example, with
                                // a 2000px container, a 400px header and a density of 2.5, the
                                // message gets 800dp - 160dp - 56dp = 584dp. When groups exist, it
                                // gets a 200dp minimum and no extra padding.
                                val isEmpty = reportUiModel.value.groups.isEmpty()
                                // Without report groups the message fills the space left below the header and above the bottom bar.
                                val emptySize = contentHeight.floatValue.toDp() - headerHeightState.floatValue.toDp() - bottomBarHeight
                                NoSensor(
                                    modifier = Modifier
                                        .heightIn(min = if (isEmpty.not()) 200.dp else emptySize)
                                        .conditional(isEmpty) { padding(bottom = 48.dp, top = 12.dp) },
                                    sensorMessage = this,
                                )
                            }
                        }
                    }
                    else -> {}
                }
            },
        )
    }

    // These layouts are drawn after the Surface, so they sit on top of the list. The Report state
    // and any other state draw nothing here.
    when (reportUiStatus.value) {
        is ReportUiState.Loading -> ProgressIndicator(modifier = Modifier.fillMaxSize())
        is ReportUiState.HttpError -> {
            // Padding by the measured header height keeps the toolbar header visible above the
            // error. Retry calls getReport with no argument, whereas the company selector passes
            // the chosen company.
            ReportError(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = headerHeightState.floatValue.toDp()),
                description = stringResource(CommonUiR.string.unknown_error),
            ) { viewModel.getReport() }
        }
        is ReportUiState.NetworkError -> {
            // This matches the HTTP error layout but shows the network-error text. Its retry also
            // calls getReport with no argument.
            ReportError(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = headerHeightState.floatValue.toDp()),
                description = stringResource(CommonUiR.string.network_error),
            ) { viewModel.getReport() }
        }
        else -> {}
    }

    // AgpReport is composed last, so it draws over the list and any overlay. It takes the AGP data
    // from the ui model and the token, refresh token and guid from the view model.
    if (showAgpDownloadWebViewState.value) {
        AgpReport(
            agpReportData = reportUiModel.value.agpReport,
            authToken = viewModel.token,
            refreshToken = viewModel.refreshToken,
            guid = viewModel.guid,
            showAgpDownloadWebViewState = showAgpDownloadWebViewState,
        )
    }
}
