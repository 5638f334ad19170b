/*
 * Returns a callback that sets the shared setting dialog state to true each time it is called.
 */
package com.meldano.feature.friend.presentation.screen.following

import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
fun FriendDiaryShowSettingAction(
    showSettingDialog: MutableState<Boolean>
) = {
    showSettingDialog.value = true
}
