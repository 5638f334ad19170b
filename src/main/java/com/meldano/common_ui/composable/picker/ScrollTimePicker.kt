/*
 * Lets the user pick a time of day on three scrolling wheels (AM/PM, 12-hour hour, minute) and
 * reports each combination as a LocalTime. The incoming time seeds remembered state, each wheel's
 * change callback updates it, and an effect converts it back to 24-hour time for onTimeChanged.
 */
package com.meldano.common_ui.composable.picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.meldano.common_ui.composable.VerticalListItemPicker
import com.meldano.common_ui.composable.VerticalListItemPickerArgs
import com.meldano.common_ui.composable.toPickerItem
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.Meridiem
import java.time.LocalTime
import java.time.format.DateTimeFormatter

@Composable
fun ScrollTimePicker(
    time: LocalTime,
    modifier: Modifier = Modifier,
    minuteStep: Int = 5,
    showItemCount: Int = 3,
    onTimeChanged: (LocalTime) -> Unit
) {
    // Labels are resolved here so the meridiem wheel's text mapper can use them.
    val am = Meridiem.AM.string()
    val pm = Meridiem.PM.string()
    // Hours 0 to 11 count as AM, 12 to 23 as PM.
    val initialMeridiem = remember(time.hour) { if (time.hour < 12) Meridiem.AM else Meridiem.PM }
    var pickedMeridiem by remember { mutableStateOf(initialMeridiem) }
    // The "hh" pattern gives the 12-hour clock hour, so 00:30 becomes 12 and 13:05 becomes 1.
    var pickedHour by remember { mutableIntStateOf(time.format(DateTimeFormatter.ofPattern("hh")).toInt()) }
    // Rounds the minute down to the step, so 37 with a step of 5 becomes 35 and matches a wheel
    // item.
    var pickedMinute by remember { mutableIntStateOf(time.minute - time.minute % minuteStep) }

    val meridiemItems = remember { listOf(Meridiem.AM, Meridiem.PM).map { it.toPickerItem() } }
    val hourItems = remember { (1..12).map { it.toPickerItem() } }
    // With a step of 5 this gives 0, 5, up to 55.
    val minuteItems = remember { (0..59 step minuteStep).map { it.toPickerItem() } }

    // Runs on first composition and again whenever any picked value changes. For example, 12 AM
    // gives 0, 12 PM gives 12, and 7 PM gives 19.
    LaunchedEffect(pickedHour, pickedMeridiem, pickedMinute) {
        // Convert the picked 12-hour value to a 24-hour hour of day
        val hour = (pickedHour % 12 + if (pickedMeridiem.isAM) 0 else 12) % 24
        onTimeChanged(LocalTime.of(hour, pickedMinute))
    }

    // Minute labels are zero-padded, so 5 shows as 05.
    VerticalListItemPicker(
        modifier = modifier,
        showItemCount = showItemCount,
        firstArgs = VerticalListItemPickerArgs(
            initialItem = initialMeridiem.toPickerItem(),
            itemList = meridiemItems,
            onItemChanged = { pickedMeridiem = it.value },
            displayedTextMapper = {
                when (value) {
                    Meridiem.AM -> am
                    Meridiem.PM -> pm
                }
            }
        ),
        secondArgs = VerticalListItemPickerArgs(
            initialItem = pickedHour.toPickerItem(),
            itemList = hourItems,
            onItemChanged = { pickedHour = it.value },
        ),
        thirdArgs = VerticalListItemPickerArgs(
            initialItem = pickedMinute.toPickerItem(),
            itemList = minuteItems,
            onItemChanged = { pickedMinute = it.value },
            displayedTextMapper = {
                "${value}".padStart(2, '0')
            }
        )
    )
}

@Preview
@Composable
private fun ScrollTimePickerPreview() {
    VirtualCareTheme {
        // The callback does nothing, so picked times are discarded.
        ScrollTimePicker(time =  LocalTime.now()) {

        }
    }
}
