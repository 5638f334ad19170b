/*
 * Adds the screen for entering sign-up details to a navigation graph, with one Boolean route
 * argument, and builds concrete routes that point to it. The route template has a query
 * placeholder. The registration function declares that placeholder's type and default, and
 * createRoute fills it in. When the screen is shown, it logs a page view, reads an optional token
 * from the back stack entry's saved state, and hands the token and the callers' callbacks to
 * InsertUserInfoScreen.
 */
package com.meldano.feature.onboarding.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.common_ui.webview.IdVerificationKey.KEY_MDL_TOKEN
import com.meldano.feature.onboarding.presentation.screen.InsertUserInfoScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView

object InsertUserInfoDestination : VCNavigationDestination {
    /**
     * This must match the placeholder name inside route exactly, because both navArgument and
     * createRoute look it up by this string.
     */
    const val needsDiagnosisTypeArgs = "needsDiagnosisType"

    override val route: String
        get() = "insert-user-info?needsDiagnosisType={needsDiagnosisType}"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addInsertUserInfoDestination(
        needsOnboarding: Boolean = false,
        navigateToWelcomeScreen: () -> Unit,
        navigateIdVerification: () -> Unit,
        navigateToNextGlobalScreen: () -> Unit = {},
    ) {
        animatedComposable(
            destination = InsertUserInfoDestination,
            arguments = listOf(
                navArgument(needsDiagnosisTypeArgs) {
                    type = NavType.BoolType
                    nullable = false
                    // Because of this default, a route such as "insert-user-info" with no query
                    // value still matches, and the argument reads as true.
                    defaultValue = true
                },
            ),
        ) { backStackEntry ->
            TrackPageView(AnalyticsEventType.signup_additional_page)

            // This is null unless a value was stored under KEY_MDL_TOKEN in this entry's saved
            // state, and a null value is passed on unchanged.
            val mdlToken = backStackEntry.savedStateHandle.get<String>(KEY_MDL_TOKEN)

            InsertUserInfoScreen(
                needsOnboarding = needsOnboarding,
                navigateIdVerification = navigateIdVerification,
                parentVerificationToken = mdlToken,
                navigateToWelcomeScreen = navigateToWelcomeScreen,
                navigateToNextGlobalScreen = navigateToNextGlobalScreen,
            )
        } // 가입정보입력
    }

    /**
     * Swaps the placeholder for the Boolean's text, so createRoute(false) gives
     * "insert-user-info?needsDiagnosisType=false".
     */
    fun createRoute(isDiagnosisTypeSettingNext: Boolean) = route.replace("{$needsDiagnosisTypeArgs}", isDiagnosisTypeSettingNext.toString())
}
