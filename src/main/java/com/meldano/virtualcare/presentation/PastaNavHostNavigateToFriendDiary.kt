/*
 * Opens a friend's diary by id through one app state's navController.
 */
package com.meldano.virtualcare.presentation

import androidx.navigation.NavOptions

import com.meldano.feature.friend.presentation.navigation.FriendDiaryDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToFriendDiary(val appState: PastaAppState) : (Long) -> Unit {
    /**
     * setPopUpTo(FriendDiaryDestination.route, true) removes an existing friend diary entry,
     * inclusive, before pushing, so going from friend 3's diary to friend 7's leaves one diary
     * entry.
     */
    override fun invoke(friendId: Long) = with(FriendDiaryDestination) { appState.navController.navigateToFriendDiary(friendId, NavOptions.Builder().setPopUpTo(FriendDiaryDestination.route, true).build()) }
}
