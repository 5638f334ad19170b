/*
 * Stateless pieces of the routine edit screen: a subtitle, day-of-week toggles, an expandable time
 * picker, an add button and a delete confirmation. Each takes its shown state as parameters and
 * reports changes through callbacks (onSelect, togglePicker, onModify, onAdd, onConfirm), so the
 * caller must feed the new state back in for anything to change on screen. The only state held
 * inside is the time picker's. It is remembered while the picker is open and is rebuilt from
 * selectedTime each time the picker opens.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.singleClickable
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * Uses the muted onSurface40 colour and 20dp side padding, set apart from the section content
 * below it.
 */
@Composable
internal fun RoutineEditSubTitle() {
    Text(
        text = stringResource(R.string.favorite_routine_sub_title),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        style = VCTheme.typo.body,
        color = VCTheme.colors.onSurface40,
    )
}

/**
 * One toggle per day, Monday first; onSelect reports the day and its new checked state.
 */
@Composable
internal fun MultipleDayOfWeekSelector(
    dayOfWeek: Set<DayOfWeek>,
    modifier: Modifier = Modifier,
    onSelect: (DayOfWeek, Boolean) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.favorite_routine_day_of_week),
            style = VCTheme.typo.subhead,
            color = VCTheme.colors.onSurface0,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // DayOfWeek.entries runs MONDAY to SUNDAY, so the order ignores the locale's first
            // day. getDisplayName with SHORT gives, for example, "Mon" in an English locale.
            DayOfWeek.entries.forEach { day ->
                val checked = day in dayOfWeek
                // The selector never changes itself: a tap reports the flipped value. If MONDAY is
                // in dayOfWeek, a tap sends onSelect(MONDAY, false), and the circle stays filled
                // until the caller passes a set without MONDAY.
                Surface(
                    shape = CircleShape,
                    color = if (checked) VCTheme.colors.primary else VCTheme.colors.surface,
                    border = BorderStroke(1.dp, VCTheme.colors.onSurface70),
                    modifier = Modifier.singleClickable { onSelect(day, !checked) },
                ) {
                    Text(
                        text = day.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                        modifier = Modifier.padding(10.dp),
                        color = if (checked) VCTheme.colors.surface else VCTheme.colors.onSurface0,
                        style = VCTheme.typo.body,
                    )
                }
            }
        }
    }
}

/**
 * A routine time that opens a picker when tapped; onModify gets the new time, or null to remove it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExpandableRoutineTimePicker(
    title: String,
    selectedTime: LocalTime,
    expanded: Boolean,
    isShowDeleteButton: Boolean,
    modifier: Modifier = Modifier,
    togglePicker: (Boolean) -> Unit,
    onModify: (LocalTime?) -> Unit,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, VCTheme.colors.onSurface70),
        color = VCTheme.colors.surface,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label uses LocalTime.toString, which shows 08:00 as "08:00" and shows
                // seconds only when they are non-zero. Tapping asks togglePicker for the opposite
                // of expanded, and the caller decides whether it opens.
                Text(
                    text = "$title  $selectedTime",
                    modifier = Modifier
                        .weight(1f)
                        .singleClickable { togglePicker(!expanded) },
                    style = VCTheme.typo.body,
                    color = VCTheme.colors.onSurface0,
                )
                // Delete reports null through the same onModify callback as a time change, so
                // callers must tell removal from change by the null.
                if (isShowDeleteButton) {
                    Text(
                        text = stringResource(R.string.delete),
                        modifier = Modifier.singleClickable { onModify(null) },
                        style = VCTheme.typo.body,
                        color = VCTheme.colors.error,
                    )
                }
            }
            // The picker and its state are composed only while expanded. Collapsing drops the
            // state, so the next opening starts again from selectedTime.
            if (expanded) {
                // The hour and minute are only starting values. If selectedTime changes while the
                // picker is open, the picker does not move.
                val pickerState = rememberTimePickerState(selectedTime.hour, selectedTime.minute)
                // Runs again whenever the user changes the hour or the minute. When the picker
                // opens, the time built here equals selectedTime if selectedTime has no seconds,
                // so nothing is sent; turning 08:00 to hour 9 sends onModify(09:00).
                LaunchedEffect(pickerState.hour, pickerState.minute) {
                    val time = LocalTime.of(pickerState.hour, pickerState.minute)
                    if (time != selectedTime) onModify(time)
                }
                TimePicker(state = pickerState, modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}

@Composable
internal fun AddRoutineTimeButton(
    modifier: Modifier = Modifier,
    onAdd: () -> Unit = {},
) {
    // singleClickable sits on the whole Surface, so the full-width row is the tap target. The
    // default onAdd does nothing.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .singleClickable(onAdd),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, VCTheme.colors.primary),
        color = VCTheme.colors.surface,
    ) {
        Text(
            text = stringResource(R.string.favorite_routine_add_routine),
            modifier = Modifier.padding(12.dp),
            textAlign = TextAlign.Center,
            style = VCTheme.typo.subhead,
            color = VCTheme.colors.primary,
        )
    }
}

/**
 * Asks before a routine is deleted; shown only while show is true.
 */
@Composable
internal fun DeleteConfirmDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Returning early composes nothing while show is false. When shown, both an outside dismissal
    // and the cancel button call onDismiss.
    if (!show) return
    VCAlertDialog(
        text = stringResource(R.string.favorite_routine_delete_confirm_desc),
        confirmButtonText = stringResource(R.string.favorite_routine_delete),
        dismissButtonText = stringResource(R.string.cancel),
        onDismissRequest = onDismiss,
        onConfirmButtonClick = onConfirm,
        onDismissButtonClick = onDismiss,
    )
}
