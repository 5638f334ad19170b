/*
 * Adds the sign-in screen under a fixed route with no bottom navigation. It forwards the two
 * callbacks, one for going to the diary and one for going to the sign-up details screen, to
 * SignInScreen unchanged.
 */
package com.meldano.feature.onboarding.presentation.navigation

import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.onboarding.presentation.screen.SignInScreen

object SignInDestination : VCNavigationDestination {
    override val route: String
        get() = "sign-in"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addSignInDestination(
        navigateToDiary: () -> Unit,
        navigateToInsertUserInfoScreen: () -> Unit
    ) {
        // The route takes no arguments, so the screen gets all its inputs from the two callbacks.
        animatedComposable(destination = SignInDestination) {
            SignInScreen(
                navigateToDiary =  navigateToDiary,
                navigateToInsertUserInfoScreen = navigateToInsertUserInfoScreen
            )
        } // 로그인 페이지
    }
}
