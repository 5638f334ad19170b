/*
 * Defines the diagnosis type setting route and a nested graph that wraps it, both using one shared
 * argument list. Callers navigate to the graph route, not to the screen route, and the graph's
 * start destination opens the screen with the same query arguments. The screen then reads both
 * arguments from its back stack entry.
 */
package com.meldano.feature.onboarding.presentation.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.navigation
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.onboarding.presentation.screen.DiagnosisTypeSettingScreen

/**
 * nextRoute: absent (null) returns to the caller when done, blank goes on to sensor connection,
 * any other value to the diary. fromOnboarding: the survey is part of sign-up (no back, the type
 * list opens at once).
 */
private const val nextRouteArg = "nextRoute"
private const val fromOnboardingArg = "fromOnboarding"
private const val DIAGNOSIS_TYPE_GRAPH = "diagnosisTypeGraph"

/**
 * nextRoute is nullable with no default, so leaving it out of the query gives null. fromOnboarding
 * falls back to false.
 */
private val diagnosisTypeArguments = listOf(
    navArgument(nextRouteArg) { type = NavType.StringType; nullable = true },
    navArgument(fromOnboardingArg) { type = NavType.BoolType; defaultValue = false },
)

object DiagnosisTypeSettingDestination : VCNavigationDestination {
    override val route: String = "diagnosis-type-setting?$nextRouteArg={$nextRouteArg}&$fromOnboardingArg={$fromOnboardingArg}"
}

fun NavController.navigateToDiagnosisType(
    nextRoute: String? = null,
    fromOnboarding: Boolean = false,
    onNavOptions: NavOptions? = null,
) {
    // For example, nextRoute "diary" with fromOnboarding true gives
    // diagnosisTypeGraph?nextRoute=diary&fromOnboarding=true. When nextRoute is null the pair is
    // dropped and the screen reads null. Uri.encode keeps slashes or ampersands in the value from
    // splitting the query.
    val nextRouteQuery = nextRoute?.let { "$nextRouteArg=${Uri.encode(it)}&" }.orEmpty()
    navigate("$DIAGNOSIS_TYPE_GRAPH?$nextRouteQuery$fromOnboardingArg=$fromOnboarding", onNavOptions)
}

/**
 * Plain-function form of the extension for callers that hold a NavController. It passes no
 * NavOptions.
 */
fun navigateToDiagnosisType(navController: NavController, nextRoute: String?, fromOnboarding: Boolean) =
    navController.navigateToDiagnosisType(nextRoute, fromOnboarding)

fun NavGraphBuilder.diagnosisTypeGraph(
    navigateToDiary: () -> Unit,
    onNavigateSelectCgm: () -> Unit,
    navigateBack: () -> Unit,
) {
    navigation(
        startDestination = DiagnosisTypeSettingDestination.route,
        route = "$DIAGNOSIS_TYPE_GRAPH?$nextRouteArg={$nextRouteArg}&$fromOnboardingArg={$fromOnboardingArg}",
        arguments = diagnosisTypeArguments,
    ) {
        animatedComposable(
            destination = DiagnosisTypeSettingDestination,
            arguments = diagnosisTypeArguments,
        ) { backStackEntry ->
            val fromOnboarding = backStackEntry.arguments?.getBoolean(fromOnboardingArg) ?: false
            // If the arguments bundle is missing, both flags read as false and nextRoute reads as
            // null.
            DiagnosisTypeSettingScreen(
                isContentShown = fromOnboarding,
                nextRoute = backStackEntry.arguments?.getString(nextRouteArg),
                fromOnboarding = fromOnboarding,
                navigateToDiary = navigateToDiary,
                navigateToConnectSensor = onNavigateSelectCgm,
                popBackStack = navigateBack,
            )
        }
    }
}
