/*
 * Renders one lazy-list item that shows either a fallback picture when there are no ranges, or a
 * scrollable column with one row per range. Each row shows the range's name, ordinal and start~end
 * dates, and a divider follows it. Both branches get their height by subtracting headerHeight from
 * calendarHeight. headerHeight is Compose state, so a change to it recomposes this item.
 * calendarHeight is a plain Ref, so a change to it shows only on the next recomposition. A tap
 * runs VCCalendarDaySelectAction with the whole list, and each row's colours follow that range's
 * isSelected value.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.Fallback

import java.time.format.DateTimeFormatter

import kotlin.jvm.internal.Ref

/**
 * 선택가능한 날짜 범위 목록 컴포저블함수
 *
 * @param reversedHighlightRangeDateList 선택가능한 날짜 범위모음
 * @param calendarHeight 캘린더의 전체 높이
 * @param headerHeight 헤더의 높이
 * @param selectState [VCCalendarSelectState] 상태값
 */
internal class VCCalendarRangeListContent(
    private val reversedHighlightRangeDateList: List<VCCalendarDateRange>,
    private val calendarHeight: Ref.FloatRef,
    private val headerHeight: MutableState<Dp>,
    private val selectState: VCCalendarSelectState,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The lazy list calls this with its item scope, which is only used as the receiver for the
     * body.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        with(scope) {
            when {
                // With no ranges, the fallback takes the same height the list would. For example,
                // calendarHeight 700f and headerHeight 120.dp give 580.dp. The float is used
                // directly as dp, with no pixel conversion.
                reversedHighlightRangeDateList.isEmpty() -> {
                    // 등록된 기기가 없는경우
                    Fallback(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                calendarHeight.element.dp - headerHeight.value,
                            ),
                        imageRes = R.drawable.img_96_choonsik_blank_cry,
                        description = stringResource(R.string.empty_period_description),
                    )
                }

                else -> {
                    // The height is set before the padding and the scroll, so the 40.dp bottom
                    // padding sits inside the fixed height. The scrolling viewport is therefore
                    // the height minus 40.dp, for example 580.dp minus 40.dp gives 540.dp.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                calendarHeight.element.dp - headerHeight.value,
                            )
                            .padding(bottom = 40.dp)
                            .verticalScroll(
                                rememberScrollState(),
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The pattern gives a two-digit year, month and day separated by dots, and
                        // it is used only for the start date.
                        val formatter = DateTimeFormatter.ofPattern("yy.MM.dd")
                        // Rows appear in the list's own order, and each row gets a divider.
                        reversedHighlightRangeDateList.forEach { pairList ->
                            val startDate: String = pairList.startDate.format(formatter)
                            // The end text is used exactly as the range supplies it, unlike the
                            // start date, which is formatted here.
                            val endDate: String = pairList.visibleEndDate
                            // The click gets the whole list along with the tapped range, so
                            // the select action can change other ranges as well as this one.
                            DeviceItem(
                                onSelected = {
                                    VCCalendarDaySelectAction(
                                        reversedHighlightRangeDateList,
                                        pairList,
                                        selectState,
                                    ).invoke()
                                },
                                dateText = if (pairList.isSelected.value) {
                                    // The selected style draws both lines in the primary colour:
                                    // the title in bodyB and the dates in footnote.
                                    buildAnnotatedString {
                                        withStyle(
                                            style = VCTheme.typo.bodyB.toSpanStyle()
                                                .copy(color = VCTheme.colors.primary),
                                        ) {
                                            // The title is companyName, then " - ", then
                                            // ordinalNumber, followed directly by the ordinal
                                            // suffix from string resources.
                                            append("${pairList.companyName} - ${pairList.ordinalNumber}${stringResource(R.string.ordinal)}")
                                        }
                                        withStyle(
                                            style = VCTheme.typo.footnote.toSpanStyle()
                                                .copy(color = VCTheme.colors.primary),
                                        ) {
                                            // The leading newline puts the date range on a second
                                            // line within the same annotated string.
                                            append("\n$startDate~$endDate")
                                        }
                                    }
                                } else {
                                    // The unselected style builds the same two lines, with the
                                    // title in onSurface0 and the dates in the lighter
                                    // onSurface40.
                                    buildAnnotatedString {
                                        withStyle(
                                            style = VCTheme.typo.bodyB.toSpanStyle()
                                                .copy(color = VCTheme.colors.onSurface0),
                                        ) {
                                            append("${pairList.companyName} - ${pairList.ordinalNumber}${stringResource(R.string.ordinal)}")
                                        }
                                        withStyle(
                                            style = VCTheme.typo.footnote.toSpanStyle()
                                                .copy(
                                                    color = VCTheme.colors.onSurface40,
                                                ),
                                        ) {
                                            // The text matches the selected branch, so only the
                                            // colours differ between the two states.
                                            append("\n$startDate~$endDate")
                                        }
                                    }
                                },
                                isSelected = pairList.isSelected.value,
                            )
                            // The divider is drawn after every row, including the last one.
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    }
}
