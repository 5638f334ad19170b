package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

import java.time.LocalDate

/**
 * 월별 달력 목록의 아이템 컨텐츠
 *
 * @param items 월별 달력 아이템들
 * @param selectedRangeMinHeight 달력 선택가능한 영역의 최소 높이
 * @param allowedStartRangeDate 선택가능한 시작날짜
 * @param allowedEndRangeDate 선택가능한 종료날짜
 * @param selectedStartRangeDate 선택된 시작날짜의 상태값
 * @param selectedEndRangeDate 선택된 종료날짜의 상태값
 * @param presentDate 현재날짜
 * @param unAllowedDateColor 선택불가능한 날짜 텍스트컬러
 * @param sundayDateColor 일요일 필터 텍스트컬러
 * @param edgeDateColor 엣지영역 텍스트컬러
 * @param todayDateColor 오늘날짜 필터 텍스트컬러
 * @param allowedDateColor 선택가능한 텍스트컬러
 * @param isSelectOnlyOneDay 1일만 선택가능여부
 * @param onSelectOnlyOneDay 1일만 선택함수
 * @param onChangedEnableSelectRangeDay 범위 선택 가능 여부 변경 이벤트
 * @param highlightRangeDateList 선택가능한 날짜 범위모음
 * @param presentBackgroundColor 현재날짜 배경컬러
 * @param selectedStartEndBackgroundColor 선택된 시작,종료날짜 배경컬러
 * @param selectedBackgroundColor 선택된 영역 배경컬러
 * @param selectedBorderColor 선택된 영역 경계선 컬러
 * @param isShowDotIndicator 표시 여부 인디케이터 노출
 * @param dotIndicatorDateList 인디케이터 표시할 날짜
 * @param allowedBackgroundColor 선택가능한 날짜 배경 색
 * @param dotIndicatorColor 인디케이터 색
 */
internal class VCCalendarGridItemContent(
    private val items: List<Any?>,
    private val selectedRangeMinHeight: Dp,
    private val allowedStartRangeDate: LocalDate?,
    private val allowedEndRangeDate: LocalDate?,
    private val selectedStartRangeDate: MutableState<LocalDate?>,
    private val selectedEndRangeDate: MutableState<LocalDate?>,
    private val presentDate: LocalDate,
    private val unAllowedDateColor: Color,
    private val sundayDateColor: Color,
    private val edgeDateColor: Color,
    private val todayDateColor: Color,
    private val allowedDateColor: Color,
    private val isSelectOnlyOneDay: Boolean,
    private val onSelectOnlyOneDay: () -> Unit,
    private val onChangedEnableSelectRangeDay: (Boolean) -> Unit,
    private val highlightRangeDateList: List<VCCalendarDateRange>,
    private val presentBackgroundColor: Color,
    private val selectedStartEndBackgroundColor: Color,
    private val selectedBackgroundColor: Color,
    private val selectedBorderColor: Color,
    private val isShowDotIndicator: Boolean,
    private val dotIndicatorDateList: List<LocalDate>,
    private val allowedBackgroundColor: Color,
    private val dotIndicatorColor: Color,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * One lazy item is one month: a year-month title row, then a day grid. Every other argument
     * goes to VCCalendarDayCellContent unchanged.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        scope.run {
            // Every entry in items must be a VCCalendarDate. Any other type makes this cast throw.
            val calendarDate = items[index] as VCCalendarDate
            // 년, 월 타이틀
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // yearMonth is shown as given, without formatting here.
                Text(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp,
                            vertical = 8.dp,
                        ),
                    text = calendarDate.yearMonth,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.title3,
                )
            }

            // Seven fixed columns give one column per weekday. The grid sits inside a lazy item,
            // so it needs a bounded height: requiredHeightIn caps it at 592.dp, and without a
            // bound a vertically scrolling lazy grid fails under unbounded height.
            // requiredHeightIn also overrides the parent's constraints. The padding comes after
            // it, so the 40.dp bottom and 16.dp side gaps count inside that height. That leaves at
            // most 552.dp for the day rows. Scrolling is off, so all weeks of the month must fit,
            // and drags go to the outer list.
            LazyVerticalGrid(
                columns = GridCells.Fixed(7),
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeightIn(min = selectedRangeMinHeight, max = 592.dp)
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 40.dp),
                userScrollEnabled = false,
                content = VCCalendarGridContent(
                    item = calendarDate,
                    allowedStartRangeDate = allowedStartRangeDate,
                    allowedEndRangeDate = allowedEndRangeDate,
                    selectedStartRangeDate = selectedStartRangeDate,
                    selectedEndRangeDate = selectedEndRangeDate,
                    presentDate = presentDate,
                    unAllowedDateColor = unAllowedDateColor,
                    sundayDateColor = sundayDateColor,
                    edgeDateColor = edgeDateColor,
                    todayDateColor = todayDateColor,
                    allowedDateColor = allowedDateColor,
                    isSelectOnlyOneDay = isSelectOnlyOneDay,
                    onSelectOnlyOneDay = onSelectOnlyOneDay,
                    onChangedEnableSelectRangeDay = onChangedEnableSelectRangeDay,
                    highlightRangeDateList = highlightRangeDateList,
                    presentBackgroundColor = presentBackgroundColor,
                    selectedStartEndBackgroundColor = selectedStartEndBackgroundColor,
                    selectedBackgroundColor = selectedBackgroundColor,
                    selectedBorderColor = selectedBorderColor,
                    isShowDotIndicator = isShowDotIndicator,
                    dotIndicatorDateList = dotIndicatorDateList,
                    allowedBackgroundColor = allowedBackgroundColor,
                    dotIndicatorColor = dotIndicatorColor,
                ),
            )
        }
    }
}
