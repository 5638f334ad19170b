/*
 * Shows a collapsible outlined box whose header holds the given title and the chosen time,
 * formatted as period, hour and minute, and whose body holds a scrolling time picker. Expansion is
 * not tracked here: the caller supplies expanded and onClick. Each picker change first updates the
 * header text held in local state, then passes the new time to onTimeChanged.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.ExpandableOutlinedBox
import com.meldano.common_ui.composable.picker.ScrollTimePicker
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.TimeFormat
import java.time.LocalTime

@Composable
internal fun NotificationNightModeTimePicker(
    title: String,
    localTime: LocalTime,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    expanded: Boolean,
    onTimeChanged: (localTime: LocalTime) -> Unit,
) {
    // Kept across recompositions, so one formatter serves both the header text and the picker
    // callback.
    val timeUseCase = remember {
        FormatTimeUseCase()
    }
    // Seeded from localTime and seeded again whenever a new localTime argument arrives; in between
    // the picker callback changes the shown text.
    val (selectedText, setSelectedText) = remember(localTime) { mutableStateOf(timeUseCase.formatLocalTime(localTime, TimeFormat.PeriodHourMinute)) }
    // The box opens or closes only when the caller changes expanded in response to onClick, since
    // the click is only passed through.
    ExpandableOutlinedBox(
        text = title,
        title = selectedText,
        modifier = modifier.fillMaxWidth(),
        isExpanded = expanded,
        onClick = onClick,
        content = {
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The picker starts from the localTime argument, not the shown text. Because the
                // header is set before the caller is told, the new time shows even if the caller
                // never passes it back. If the caller does pass it back, the remember key above
                // reseeds the text to the same value.
                ScrollTimePicker(
                    time = localTime,
                    onTimeChanged = {
                        setSelectedText(timeUseCase.formatLocalTime(it, TimeFormat.PeriodHourMinute))
                        onTimeChanged.invoke(it)
                    }
                )
            }
        },
    )
}

@Preview
@Composable
private fun NotificationNightModeTimePickerPreview() {

    VirtualCareTheme() {
    }
}
