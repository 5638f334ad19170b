/*
 * Registers a full-screen request-modification screen, hidden from bottom navigation, under a
 * route with an optional id query argument, and navigates to it by filling that argument with a
 * food id.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.meal.detail.RequestModificationRoute

object RequestModificationDestination : VCNavigationDestination {
    override val route: String = "request-modification?id={id}"
    override val showBottomNavigation: Boolean = false
    fun NavGraphBuilder.addRequestModificationDestination(popBack: () -> Unit) {
        animatedComposable(
            destination = this@RequestModificationDestination,
            arguments = listOf(
                navArgument("id") {}
            )
        ) {
            RequestModificationRoute(onBack = popBack)
        }
    }

    fun NavController.navigateToRequestModification(
        foodId: Long
    ) {
        // The placeholder is replaced as plain text, so a foodId of 42 yields
        // request-modification?id=42.
        navigate(route.replace("{id}", foodId.toString()))
    }
}
