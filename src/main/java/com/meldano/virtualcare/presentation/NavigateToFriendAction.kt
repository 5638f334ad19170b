/*
 * Navigates the app's nav controller to the friend route with default navigation options and no
 * arguments.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.friend.presentation.navigation.FriendDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToFriendAction(
    private val appState: PastaAppState
) : () -> Unit {
    override fun invoke() {
        appState.navController.navigate(FriendDestination.route)
    }
}
