/*
 * Returns a callback that sets the shared cheer-up dialog state to true each time it is called.
 */
package com.meldano.feature.friend.presentation.screen.following

import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
fun FriendDiaryShowCheerUpAction(
    showCheerUpDialog: MutableState<Boolean>
) = {
    showCheerUpDialog.value = true
}
