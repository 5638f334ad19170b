/*
 * Builds a close callback that first calls toggleOrientation when the screen is not in portrait,
 * then always runs onClose.
 */
package com.meldano.feature.friend.presentation.screen.following

import android.content.Context
import android.content.res.Configuration

import com.meldano.common_ui.composable.toggleOrientation

@Suppress("FunctionName")
internal fun FriendDiaryCloseAction(
    isPortrait: Boolean,
   context: Context,
   configuration: Configuration,
   onClose: () -> Unit
) = {
    if (!isPortrait) {
        toggleOrientation(context, configuration) { }
    }
    onClose()
}
