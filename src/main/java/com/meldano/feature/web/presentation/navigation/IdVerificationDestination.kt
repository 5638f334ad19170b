/*
 * Registers the full-screen ID verification screen in the navigation graph and hands a verified
 * token back to the screen beneath it before going back.
 */
package com.meldano.feature.web.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.web.presentation.screen.IdVerificationScreen
import kotlinx.coroutines.flow.StateFlow

object IdVerificationDestination : VCNavigationDestination {
    override val route: String = "id-verification"
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addIdVerificationDestination(
        navController: NavController,
        networkState: StateFlow<Boolean>,
        popBack: () -> Unit,
    ) {
        animatedComposable(this@IdVerificationDestination) {
            IdVerificationScreen(
                networkState = networkState,
                onVerified = { token ->
                    navController.previousBackStackEntry?.savedStateHandle?.set(
                        "KEY_MDL_TOKEN",
                        token
                    )
                    popBack()
                },
                popBack = popBack
            )
        }
    }
}
