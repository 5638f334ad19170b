/*
 * Shows one day's meal analysis and lets the user move to the previous or next day, or pick a day
 * from a calendar. The view model's flows supply the analysis, the glucose target range, the
 * calendar's record dates, a progress flag and toast messages, and this screen only renders them.
 * Every date change goes through viewModel.endAt with a date string. The calendar opens only after
 * the record dates have loaded; until then, tapping the date asks the view model to load them
 * again.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.VCCalendar
import com.meldano.common_ui.composable.rememberVCCalendarState
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.R as CommonUiR
import com.meldano.feature.report.presentation.detail.AnalysisType
import com.meldano.feature.report.presentation.detail.composable.AnalysisDetailContent
import com.meldano.feature.report.presentation.detail.composable.NavigationPager
import com.meldano.feature.report.presentation.detail.composable.UiStateContent
import com.meldano.feature.report.presentation.home.composable.EmptyReport
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun DailyMealAnalysisScreen(
    popBack: () -> Unit,
    viewModel: DailyMealAnalysisViewModel = hiltViewModel()
) {
    val context = LocalContext.current

    val dailyMealAnalysisUiState by viewModel.dailyMealAnalysisUiState.collectAsStateWithLifecycle()
    val glucoseTargetRange by viewModel.glucoseTargetRange.collectAsStateWithLifecycle()
    val calendarUiState by viewModel.calendarUiState.collectAsStateWithLifecycle()

    // Only the calendar changes this date, so paging with previous and next does not move it. When
    // the calendar opens, it shows today or the last day picked in it.
    val selectedDate = remember { mutableStateOf<LocalDate?>(LocalDate.now()) }

    val (showCalendar, setShowCalendar) = remember { mutableStateOf(false) }

    // Runs once for the screen's lifetime, showing each non-null toast message from the view
    // model.
    LaunchedEffect(Unit) {
        viewModel.toastStr.collect {
            it?.let { msg ->
                SingleToast.show(context, msg)
            }
        }
    }

    val scrollState = rememberScrollState()

    val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()

    // Drawn alongside the content, so the page stays composed while the view model reports work in
    // progress.
    if (showProgress) {
        ProgressDialog()
    }

    AnalysisDetailContent(
        analysisType = AnalysisType.MEAL_GROUP,
        onClickedBack = popBack
    ) {
        // Renders the loading, error or success content from the analysis state; the lambda runs
        // only with loaded data, and refresh asks the view model to load again.
        UiStateContent(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            uiState = dailyMealAnalysisUiState,
            refresh = { viewModel.refresh() }
        ) { dailyMealAnalysis ->
            val hasPrevDate = !dailyMealAnalysis.prevEndAt.isNullOrBlank()
            // A neighbour day is reachable only when its end string is non-blank; the pager
            // callbacks pass that same string to endAt.
            val hasNextDate = !dailyMealAnalysis.nextEndAt.isNullOrBlank()

            NavigationPager(
                modifier = Modifier,
                date = dailyMealAnalysis.date,
                hasPrev = hasPrevDate,
                loadPrevPage = {
                    AnalyticsEventType.report_daily_meals_summary_date_move.trackWithReceiver(
                        mapOf("origin" to "pre")
                    )

                    dailyMealAnalysis.prevEndAt?.let { prevEndAt ->
                        viewModel.endAt(prevEndAt)
                    }
                },
                hasNext = hasNextDate,
                loadNextPage = {
                    AnalyticsEventType.report_daily_meals_summary_date_move.trackWithReceiver(
                        mapOf("origin" to "next")
                    )

                    dailyMealAnalysis.nextEndAt?.let { nextEndAt ->
                        viewModel.endAt(nextEndAt)
                    }
                },
                clickableDate = true,
                onDateClicked = {
                    if (calendarUiState is UiState.Success) {
                        // Only a successful calendar state opens the sheet, because the sheet
                        // needs the record dates from it.
                        AnalyticsEventType.report_daily_meals_summary_calendar.trackWithReceiver()
                        setShowCalendar(true)
                    } else {
                        // The sheet does not open here; the user must tap the date again once the
                        // calendar data has loaded.
                        viewModel.refreshCalendar()
                    }
                }
            )

            // A missing nutrition card shows the empty report, even though the rest of the
            // analysis has loaded.
            dailyMealAnalysis.nutritionCard?.let { nutritionCard ->
                DailyMealAnalysisContent(
                    data = dailyMealAnalysis,
                    glucoseTargetRange = glucoseTargetRange
                )
            } ?: run {
                EmptyReport()
            }
        }
    }

    if (calendarUiState is UiState.Success && showCalendar) {
        val recordDatesUiModel = (calendarUiState as UiState.Success<RecordDatesUiModel>).data
        // Without the user's creation date there is no lower bound, so the calendar is skipped.
        val createAt = viewModel.userCreatedAt ?: return

        val nowDate = LocalDate.now()
        // The paging range runs from the first of the creation month to the first of the current
        // month, while the allowed range still limits picks to the creation day through today. For
        // example, an account created on the 17th shows that whole month, but only the 17th onward
        // can be chosen.
        val startDate = LocalDate.of(createAt.year, createAt.monthValue, 1)
        val endDate = LocalDate.of(nowDate.year, nowDate.monthValue, 1)
        // Because this remember sits inside the condition, the highlight resets to null each time
        // the calendar is reopened.
        val calendarHighlight = remember { mutableStateOf<LocalDate?>(null) }
        VCCalendar(
            state = rememberVCCalendarState(
                pastDate = startDate,
                futureDate = endDate,
                allowedStartRangeDate = createAt,
                allowedEndRangeDate = nowDate,
                presentDate = nowDate,
                dotIndicatorDateList = recordDatesUiModel.dates,
                dotIndicatorDescription = recordDatesUiModel.description,
                isShowDotIndicator = true,
                isSelectOnlyOneDay = true,
                selectedStartRangeDate = selectedDate,
                selectedEndRangeDate = calendarHighlight,
                button = BottomSheetModalButton(ButtonInfo(text = stringResource(CommonUiR.string.confirm)) {
                    // The picked day is sent as ISO text in the form yyyy-MM-dd, and the sheet
                    // closes after the request.
                    val changedDateStr = DateTimeFormatter.ISO_LOCAL_DATE.format(selectedDate.value)
                    viewModel.endAt(changedDateStr)
                    setShowCalendar(false)
                }),
                onDismissRequest = {
                    setShowCalendar(false)
                }
            )
        )
    }
}
