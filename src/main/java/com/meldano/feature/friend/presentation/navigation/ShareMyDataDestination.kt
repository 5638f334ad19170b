/*
 * Opens a modal sharing screen for a chosen Kakao friend with the bottom navigation hidden,
 * passing the SelectedUser through the new back stack entry's saved state under one key; the
 * screen gets null if nothing was stored there.
 */
package com.meldano.feature.friend.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.kakao.sdk.friend.model.SelectedUser
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.friend.presentation.screen.share.ShareMyDataScreen

internal object ShareMyDataDestination : ModalDestination {
    private const val selectedUserKey = "selectedUser"
    override val showBottomNavigation: Boolean
        get() = false
    override val route: String
        get() = "share-my-data"

    fun NavController.navigateToSharing(selectedUser: SelectedUser) {
        navigate(route)
        // This must follow navigate so that currentBackStackEntry is the new entry; set earlier,
        // the value would go to the previous screen's entry.
        currentBackStackEntry?.savedStateHandle?.set(selectedUserKey, selectedUser)
    }

    fun NavGraphBuilder.addShareMyDataDestination(popBack: () -> Unit) {
        animatedComposable(ShareMyDataDestination) { entry ->

            ShareMyDataScreen(
                selectedUser = entry.savedStateHandle[selectedUserKey],
                onClose = popBack
            )
        }
    }
}
