/*
 * Navigates to a friend's diary, identified by a Long diary id, through the app state's nav
 * controller.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.friend.presentation.navigation.FriendDiaryDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToFriendDiaryAction(
    private val appState: PastaAppState
) : (Long) -> Unit {
    override fun invoke(diaryId: Long) {
        // FriendDiaryDestination is made the receiver so that navigateToFriendDiary resolves.
        with(FriendDiaryDestination) {
            appState.navController.navigateToFriendDiary(diaryId)
        }
    }
}
