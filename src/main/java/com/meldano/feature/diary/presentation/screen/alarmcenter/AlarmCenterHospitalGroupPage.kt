/*
 * Lists hospital and group alarms as tappable cards, newest text first in each card: an optional
 * title, the message and the time it arrived. An empty list gets a fixed-height placeholder
 * instead of the list. Each tap passes the whole alarm item to the caller; this composable keeps
 * no state.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.diary.presentation.model.AlarmState

/**
 * The hospital/group tab of the alarm centre: one card per place, outlined while it has unread
 * messages. A tap goes to the view model, which opens the place's messages.
 */
@Composable
internal fun AlarmCenterHospitalGroupPage(
    alarmList: List<AlarmState.HospitalGroup>,
    onClickAlarmCard: (AlarmState.HospitalGroup) -> Unit,
) {
    // An empty list shows the no-record item at the page's non-content height and returns early,
    // so no LazyColumn is built for nothing.
    if (alarmList.isEmpty()) {
        AlarmCenterNoRecordItem(modifier = Modifier.fillMaxWidth().height(PAGE_NON_CONTENT_HEIGHT))
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 12.dp)) {
        // Items are keyed by id so a card keeps its place and state when the list changes.
        // LazyColumn rejects duplicate keys, so ids must be unique within alarmList.
        items(items = alarmList, key = { it.id }) { group ->
            OutlinedBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp),
                interactive = true,
                showsBorder = group.hasUnreadMessage,
                onClick = { onClickAlarmCard(group) },
            ) {
                Column {
                    // A null, empty or blank title is skipped entirely, and the message then
                    // starts the card. Its top padding still applies.
                    group.title?.takeIf { it.isNotBlank() }?.let {
                        Text(text = it, color = VCTheme.colors.onSurface0, style = VCTheme.typo.title3B)
                    }
                    Text(
                        text = group.message,
                        modifier = Modifier.padding(top = 12.dp),
                        color = VCTheme.colors.onSurface0,
                        style = VCTheme.typo.body,
                    )
                    // receivedAt is shown as given, so any formatting has to happen before it
                    // reaches this page.
                    Text(
                        text = group.receivedAt,
                        modifier = Modifier.padding(top = 12.dp),
                        color = VCTheme.colors.onSurface40,
                        style = VCTheme.typo.subhead,
                    )
                }
            }
        }
    }
}
