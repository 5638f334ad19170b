/*
 * Renders the calendar's pinned header. In range mode it shows a title and two buttons that toggle
 * the shared selection state between range and ordinal selection. In that mode it also writes the
 * column's measured height into headerHeight. The weekday row and divider appear in single-day
 * mode, and in range mode only while range selection is active.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
internal fun LazyItemScope.StickyHeaderContent(
    isSelectOnlyOneDay: Boolean,
    selectState: VCCalendarSelectState,
    sundayDateColor: Color,
    headerHeight: MutableState<Dp>,
) {
    // The title and the type buttons are left out in single-day mode, so this code does not update
    // headerHeight there.
    if (!isSelectOnlyOneDay) {
        // remember keeps one HeaderHeightUpdater across recompositions, which gives onSizeChanged
        // a stable callback. That callback writes the measured height plus 40 dp into
        // headerHeight.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.surface99)
                .onSizeChanged(remember { HeaderHeightUpdater(headerHeight) }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.select_period),
                modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.title3B,
            )
            Spacer(
                Modifier
                    .height(16.dp)
                    .background(VCTheme.colors.surface99),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VCTheme.colors.surface99)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Reading isSelectedRange.value during composition subscribes this composable, so
                // clicking either button recomposes both buttons with swapped highlights.
                CalendarSelectTypeButton(
                    text = stringResource(id = R.string.user_period),
                    isSelected = selectState.isSelectedRange.value,
                    onSelected = SelectRangeClick(selectState),
                )
                CalendarSelectTypeButton(
                    text = stringResource(id = R.string.sensor_wearing),
                    isSelected = selectState.isSelectedOrdinalNumber.value,
                    onSelected = SelectOrdinalClick(selectState),
                )
            }
            Spacer(
                Modifier
                    .height(24.dp)
                    .background(VCTheme.colors.surface99),
            )
        }
    }
    // Picking the ordinal option in range mode hides the weekday row and the divider, because
    // isSelectedRange becomes false.
    if (isSelectOnlyOneDay || selectState.isSelectedRange.value) {
        CalendarWeek(
            sundayDateColor = sundayDateColor,
            isSelectOnlyOneDay = isSelectOnlyOneDay,
        )
        HorizontalDivider()
    }
}
