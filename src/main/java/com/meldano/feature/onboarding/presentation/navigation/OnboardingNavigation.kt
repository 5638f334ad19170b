/*
 * Groups the onboarding screens into one nested graph that opens at the route the caller chooses.
 * The caller passes in every navigation action as a lambda, and each destination is added by
 * calling its extension function on the nested builder. The ID-verification screen is added
 * through a function the caller supplies, so this graph does not reference it directly.
 */
package com.meldano.feature.onboarding.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

/**
 * The whole nested graph is registered under this route.
 */
const val ONBOARDING_GRAPH = "onboardingGraph"

fun NavGraphBuilder.onboardingGraph(
    startDestination: String,
    navigateToSignInScreen: () -> Unit,
    navigateToInsertUserInfoScreen: () -> Unit,
    navigateIdVerification: () -> Unit,
    addIdVerificationDestination: () -> Unit,
    navigateToWelcomeScreen: () -> Unit,
    navigateToDiary: () -> Unit,
    navigateToDiagnosisType: (String) -> Unit,
    handleDeepLink: (String) -> Unit,
) {
    // startDestination should be the route of one of the destinations added below, or the graph
    // cannot resolve its start.
    navigation(
        startDestination = startDestination,
        route = ONBOARDING_GRAPH,
    ) {
        with(PermissionRequestDestination) {
            // Inside with, `this` refers to the destination object, so the label points the
            // extension function at the nested graph builder.
            this@navigation.addPermissionRequestDestination(
                navigateToSignInScreen = navigateToSignInScreen,
            )
        }
        with(SignInDestination) {
            this@navigation.addSignInDestination(
                navigateToDiary =  navigateToDiary,
                navigateToInsertUserInfoScreen = navigateToInsertUserInfoScreen
            )
        }
        with(InsertUserInfoDestination) {
            this@navigation.addInsertUserInfoDestination(
                needsOnboarding = false,
                navigateToWelcomeScreen = navigateToWelcomeScreen,
                navigateIdVerification = navigateIdVerification
            )
        }

        // This function takes no builder, so it adds to whichever builder the caller's lambda
        // captured.
        addIdVerificationDestination()

        with(WelcomeMemberDestination) {
            this@navigation.addWelcomeMemberDestination(
                navigateToDiagnosisType = navigateToDiagnosisType,
                handleDeepLink = handleDeepLink
            )
        }
    }
}
