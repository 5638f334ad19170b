/*
 * Shows a date-range calendar modal for the diary chart and turns a confirmed pick into a new
 * chart date. The chart's current date seeds the committed start selection on first composition,
 * on a date change, and when a scroll ends. Opening the modal copies the committed picks into
 * temporary states that the calendar edits. Confirm copies them back and reports the start day,
 * and both confirm and dismiss clear the caller's visibility flag. The selectable span runs from
 * the user's sign-up time, or the chart start, up to now.
 */
package com.meldano.feature.diary.presentation.screen.composable

import com.meldano.common_ui.R
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.VCCalendar
import com.meldano.common_ui.composable.VCCalendarDateRange
import com.meldano.common_ui.composable.isPortrait
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.extension.toInstant
import com.meldano.foundation.chart.common.extension.toLocalDateTime
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.global.data.model.UserDto
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

@Composable
internal fun DiaryCalendar(
    state: LineChartState,
    interaction: Interaction,
    usedDeviceListUiState: UiState<List<VCCalendarDateRange>>,
    isShowCalendarModal: MutableState<Boolean>,
    dto: UserDto?,
    onChangeDate: (Instant) -> Unit
) {
    val isPortrait = isPortrait(LocalConfiguration.current)
    // The calendar edits only the temp pair, and the committed pair changes only on confirm, so
    // dismissing the modal discards any pick in progress.
    val tempSelectedStartRangeDate = remember { mutableStateOf<LocalDate?>(null) }
    val tempSelectedEndRangeDate = remember { mutableStateOf<LocalDate?>(null) }
    val selectedStartRangeDate = remember { mutableStateOf<LocalDate?>(null) }
    val selectedEndRangeDate = remember { mutableStateOf<LocalDate?>(null) }

    // Loading or failed device data gives an empty list, so the calendar still opens but
    // highlights no ranges.
    val usedDeviceCalendar =
        (usedDeviceListUiState as? UiState.Success<List<VCCalendarDateRange>>)?.data
            ?: emptyList()

    val currentDate = interaction.currentDate.value
    // 처음 기억된 날짜와 현재 날짜를 비교해 날짜 변경 여부를 판단
    var prevDate = remember { currentDate }
    val isChangedDate = prevDate != currentDate

    // Restarts whenever scrolling starts or stops; when scrolling stops after the date has
    // changed, the chart's date becomes the committed start.
    LaunchedEffect(interaction.scrollState.isScrollInProgress) {
        if (interaction.scrollState.isScrollInProgress) {
            prevDate = currentDate
        } else if (isChangedDate) {
            selectedStartRangeDate.value = interaction.currentDate.value.toLocalDateTime().toLocalDate()
        }
    }

    // Also runs on first composition, so the start selection comes from the chart before any
    // scroll.
    LaunchedEffect(isChangedDate) {
        selectedStartRangeDate.value = interaction.currentDate.value.toLocalDateTime().toLocalDate()
    }

    if (isShowCalendarModal.value) {
        // 가입일(createdAt)이 없으면 차트 시작일을 사용
        val updateCreatedAt = (
            dto?.createdAt?.let {
                // createdAt must be an ISO-8601 instant string, because Instant.parse throws on
                // any other format.
                LocalDateTime.ofInstant(Instant.parse(it), ZoneId.systemDefault())
            } ?: state.startDate.toLocalDateTime()
            )

        // The grid starts on day 1 of the sign-up month, but picks start on the sign-up day:
        // joining on the 17th shows that month from the 1st, with the 1st–16th outside the allowed
        // range.
        val initStartDate = updateCreatedAt
        val endDate = LocalDateTime.now()

        tempSelectedStartRangeDate.value = selectedStartRangeDate.value
        tempSelectedEndRangeDate.value = selectedEndRangeDate.value
        /**
         * 달력은 해당 월 1일부터 그리고,
         * 초기 선택 날짜는 initStartDate 사용
         * */
        VCCalendar(
            pastDate = LocalDate.of(initStartDate.year, initStartDate.monthValue, 1),
            futureDate = LocalDate.of(endDate.year, endDate.monthValue, 1),
            allowedStartRangeDate = LocalDate.of(
                initStartDate.year,
                initStartDate.monthValue,
                initStartDate.dayOfMonth
            ),
            allowedEndRangeDate = LocalDate.of(
                endDate.year,
                endDate.monthValue,
                endDate.dayOfMonth
            ),
            highlightRangeDateList = usedDeviceCalendar,
            selectedStartRangeDate = tempSelectedStartRangeDate,
            selectedEndRangeDate = tempSelectedEndRangeDate,
            isPortrait = isPortrait,
            button = BottomSheetModalButton(ButtonInfo(text = stringResource(R.string.confirm)) {
                selectedStartRangeDate.value = tempSelectedStartRangeDate.value
                selectedEndRangeDate.value = tempSelectedEndRangeDate.value
                // Only the start day is reported, at start of day; a null start skips the callback
                // but still closes the modal.
                selectedStartRangeDate.value?.atStartOfDay()
                    ?.run { onChangeDate(toInstant()) }
                isShowCalendarModal.value = false
            }),
            onDismissRequest = {
                isShowCalendarModal.value = false
            }
        )
    }
}
