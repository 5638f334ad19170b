/*
 * Adds the permission-request screen as a modal destination with no bottom navigation. When the
 * screen finishes, it calls the sign-in callback passed in.
 */
package com.meldano.feature.onboarding.presentation.navigation

import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.onboarding.presentation.screen.PermissionRequestScreen

object PermissionRequestDestination : ModalDestination {
    override val route: String
        get() = "permission-request"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addPermissionRequestDestination(
        navigateToSignInScreen: () -> Unit
    ) {
        // No arguments are declared, so only the plain "permission-request" route matches this
        // destination.
        animatedComposable(destination = PermissionRequestDestination) {
            PermissionRequestScreen(navigateToNextScreen = navigateToSignInScreen)
        } // 권한 요청 페이지
    }
}
