package com.meldano.shared_feature.notification.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.meldano.shared_feature.notification.domain.NotificationSettingState

@Composable
fun NotificationSettingBottomSheetContent() {
    // remember keeps this state only while the composable stays in composition. It is not saved
    // across configuration changes or process death.
    var state by remember { mutableStateOf(NotificationSettingState.default) }
    // onShowList clears the expanded type, which also makes isExpanded false.
    NotificationSettingBottomSheet(
        state = state,
        isExpanded = { state.expandedNotifyType != null },
        onShowList = {
            state = state.copy(expandedNotifyType = null)
        },
        onHide = {
            // no-op
        },
        onHeaderClick = { notifyTypeItem ->
            // toggles the clicked type: collapse if already expanded, else expand it
            state = if (state.expandedNotifyType == notifyTypeItem.type) {
                state.copy(expandedNotifyType = null)
            } else {
                state.copy(expandedNotifyType = notifyTypeItem.type)
            }
        },
        onItemClick = { _, _ ->
            // no-op
        }
    )
}
