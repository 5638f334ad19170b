/*
 * Shows a birth date as a two-digit year, month and day and, when expanded, three scrolling year,
 * month and day pickers whose ranges are bounded by an age window measured from today. The caller
 * owns the state: the composable only reads birthDate and expanded, and it reports each picker
 * choice through its own year, month or day callback. The month and day lists narrow only when the
 * caller rebuilds birthDate from those callbacks. Two previews render an enabled, expanded form
 * and a disabled form with fixed text.
 */
package com.meldano.common_ui.composable.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ExpandableOutlinedBox
import com.meldano.common_ui.composable.ExpandableOutlinedBoxDefault
import com.meldano.common_ui.composable.PickerItem
import com.meldano.common_ui.composable.VerticalListItemPicker
import com.meldano.common_ui.composable.VerticalListItemPickerArgs
import com.meldano.common_ui.composable.toPickerItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

import java.time.LocalDate

/**
 * minAge and maxAge are whole years subtracted from the current calendar year, not exact ages from
 * today's date. If minAge is greater than maxAge, the year range is empty.
 */
@Composable
fun BirthDatePicker(
    birthDate: LocalDate,
    expanded: Boolean,
    enabled: Boolean = true,
    minAge: Int = 2,
    maxAge: Int = 150,
    fixedText: String? = null,
    toggleExpansion: () -> Unit,
    onBirthYearChanged: (Int) -> Unit,
    onBirthMonthChanged: (Int) -> Unit,
    onBirthDayChanged: (Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The year string loses its first two characters, so 2014-08-25 renders as "14.08.25".
        // Month and day are zero-padded to two digits.
        ExpandableOutlinedBox(
            title = stringResource(id = R.string.birthYearAndDate),
            text = birthDate.year.toString().drop(2) +
                    "." +
                    birthDate.monthValue.toString().padStart(2, '0') +
                    "." +
                    birthDate.dayOfMonth.toString().padStart(2, '0'),
            modifier = Modifier
                .padding(horizontal = 16.dp),
            enabled = enabled,
            isExpanded = expanded,
            onClick = toggleExpansion,
            trailingContent = {
                if (enabled) {
                    // When the box is disabled, the icon is replaced by fixedText. A disabled box
                    // with null fixedText has no trailing content at all.
                    ExpandableOutlinedBoxDefault.TrailingIcon(expanded = expanded)
                } else if (fixedText != null) {
                    Text(
                        text = fixedText,
                        color = VCTheme.colors.onSurface60,
                        style = VCTheme.typo.footnote,
                    )
                }
            }
        ) {
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This reads the system clock in the default time zone each time this block
                // recomposes, so the ranges follow the current date.
                val nowTime = LocalDate.now()
                // For example, in 2024 with the defaults minAge 2 and maxAge 150, this gives years
                // 1874..2022, which is 149 items.
                val yearList = (nowTime.year - maxAge..nowTime.year - minAge).map {
                    it.toPickerItem(postfix = stringResource(id = R.string.year))
                }
                // Months are capped only for the youngest allowed birth year. If the current month
                // is May, that year offers 1..5.
                val monthRange: IntRange = if (nowTime.year - minAge == birthDate.year) {
                    1..nowTime.monthValue
                } else {
                    1..12
                }
                val monthList = monthRange.map {
                    it.toPickerItem(postfix = stringResource(id = R.string.month))
                }
                // Days are capped at today's day only when both year and month are at the limit.
                // Otherwise the list follows the real length of birthDate's month, so February
                // 2020 gives 29 days.
                val dayRange: IntRange = if (nowTime.year - minAge == birthDate.year && nowTime.month == birthDate.month) {
                    1..nowTime.dayOfMonth
                } else {
                    1..birthDate.lengthOfMonth()
                }
                val dayList = dayRange.map {
                    it.toPickerItem(postfix = stringResource(id = R.string.day))
                }

                // Each find returns null when birthDate's component lies outside its list, for
                // example a birth year older than maxAge. The casts assume every item from
                // toPickerItem is a PickerItem.Value holding an Int.
                VerticalListItemPicker(
                    showItemCount = 3,
                    firstArgs = VerticalListItemPickerArgs(
                        initialItem = yearList.find { (it as PickerItem.Value).value == birthDate.year },
                        itemList = yearList,
                        onItemSelected = { automaticallyFixedItem ->
                            onBirthYearChanged(automaticallyFixedItem.value as Int)
                        },
                    ),
                    secondArgs = VerticalListItemPickerArgs(
                        initialItem = monthList.find { (it as PickerItem.Value).value == birthDate.monthValue },
                        itemList = monthList,
                        onItemSelected = { automaticallyFixedItem ->
                            onBirthMonthChanged(automaticallyFixedItem.value as Int)
                        },
                    ),
                    thirdArgs = VerticalListItemPickerArgs(
                        initialItem = dayList.find { (it as PickerItem.Value).value == birthDate.dayOfMonth },
                        itemList = dayList,
                        onItemSelected = { automaticallyFixedItem ->
                            onBirthDayChanged(automaticallyFixedItem.value as Int)
                        },
                    )
                )
            }
        }
    }
}

@Preview
@Composable
fun BirthDatePickerPreview() {
    VirtualCareTheme {
        // This preview uses minAge 8, so whether 2014 falls at the month or day cap depends on the
        // date the preview is rendered.
        val date = LocalDate.of(2014, 8, 25)
        BirthDatePicker(
            birthDate = date,
            expanded = true,
            minAge = 8,
            maxAge = 120,
            toggleExpansion = {},
            onBirthYearChanged = {},
            onBirthMonthChanged = {},
            onBirthDayChanged = {},
        )
    }
}

@Preview
@Composable
fun BirthDatePickerFixedPreview() {
    VirtualCareTheme {
        val date = LocalDate.of(2014, 8, 25)
        // This preview is disabled, so fixedText appears where the expand icon would be.
        BirthDatePicker(
            birthDate = date,
            enabled = false,
            fixedText = "19금",
            expanded = false,
            minAge = 3,
            maxAge = 120,
            toggleExpansion = {},
            onBirthYearChanged = {},
            onBirthMonthChanged = {},
            onBirthDayChanged = {},
        )
    }
}
