/*
 * Registers the external device list as an animated destination with deep links built from its
 * route. The screen is given the back-stack entry's saved state and the caller's callbacks, so all
 * navigation out of the list goes through the caller.
 */
package com.meldano.feature.smartcap.presentation.navigation

import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.smartcap.presentation.screen.list.ExternalDeviceListScreen
import com.meldano.global.domain.navigation.createDeepLinks

object ExternalDeviceListDestination : VCNavigationDestination {

    /**
     * A public key name kept beside the route, so other code can refer to it through this object.
     */
    const val revisionResultArgs = "revisionResult"

    override val route = "external-device-list"

    /**
     * The caller's names are mapped onto the screen's own names: navigateToSmartCapDetail becomes
     * navigateToConnectedSmartCapInfo and navigateToTest becomes navigateToTestScreen.
     */
    fun NavGraphBuilder.addDeviceConnectionDestination(
        navigateToConnectMallyaCap: () -> Unit,
        navigateToSmartCapDetail: (String) -> Unit,
        navigateToTest: () -> Unit,
        navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
        handleDeepLink: (String) -> Unit,
        popBack: () -> Unit,
    ) {
        animatedComposable(
            destination = ExternalDeviceListDestination,
            deepLinks = createDeepLinks(ExternalDeviceListDestination.route),
        ) { backStackEntry ->
            ExternalDeviceListScreen(
                savedStateHandle = backStackEntry.savedStateHandle,
                navigateToConnectMallyaCap = navigateToConnectMallyaCap,
                navigateToConnectedSmartCapInfo = navigateToSmartCapDetail,
                navigateToTermsAgreementRevision = navigateToTermsAgreementRevision,
                navigateToTestScreen = navigateToTest,
                handleDeepLink = handleDeepLink,
                popBack = popBack,
            )
        }
    }
}
