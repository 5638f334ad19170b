/*
 * Registers the CGM selection screen in the navigation graph as an animated destination, reachable
 * by its route or by deep links built from selectCgmPath. It reads the optional fromOnboarding
 * flag, logs a page view and renders SelectCgmScreen. The caller's back, deep-link, diary and
 * terms callbacks are passed straight through, while sensor and Fendaria login navigation go
 * through the given NavController.
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.SelectCgmScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.global.domain.navigation.createDeepLinks
import com.meldano.global.domain.navigation.selectCgmPath

object SelectCgmDestination : VCNavigationDestination {
    /**
     * The query-style placeholder makes fromOnboarding optional, so navigating to "select-cgm"
     * alone falls back to the navArgument default of false.
     */
    override val route: String = "select-cgm?fromOnboarding={fromOnboarding}"
    override val showBottomNavigation: Boolean = false

    const val revisionResultArgs = "revisionResult"

    fun NavGraphBuilder.addSelectCgmDestination(
        navController: NavController,
        popBack: () -> Unit,
        handleDeepLink: (String) -> Unit,
        navigateToDiary: () -> Unit,
        navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit
    ) = animatedComposable(
        destination = SelectCgmDestination,
        arguments = listOf(navArgument("fromOnboarding") { type = NavType.BoolType; defaultValue = false }),
        deepLinks = createDeepLinks(selectCgmPath)) {
        // Comparing with true maps a missing arguments bundle to false instead of null.
        val fromOnboarding =
            it.arguments?.getBoolean("fromOnboarding") == true

        TrackPageView(eventType = AnalyticsEventType.sensor_connect_select_page)

        // The back stack entry's savedStateHandle is passed down so the screen can read and write
        // values kept on this entry.
        SelectCgmScreen(
            onNavigateUp = popBack,
            fromOnboarding = fromOnboarding,
            savedStateHandle = it.savedStateHandle,
            handleDeepLink = handleDeepLink,
            navigateToDiary = navigateToDiary,
            navigateToOtpCge = { sensor ->
                navController.navigate(sensor.route)
            },
            navigateToFendariaLogin = {
                with(LoginFendariaDestination) { navController.navigateToLoginFendaria() }
            },
            navigateToTermsAgreementRevision = navigateToTermsAgreementRevision
        )
    }
}
