/*
 * Builds the nested navigation graph for the smart cap feature, with one destination for each of
 * its five screens. A single navigator supplies every callback, and all destinations share its
 * handleDeepLink and popBack.
 */
package com.meldano.feature.smartcap.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

import com.meldano.feature.smartcap.presentation.test.mallya.MallyaTestDestination

/**
 * The nested graph's route; it is private, so other code cannot name it directly.
 */
private const val smartCapGraph = "smartCapGraph"

fun NavGraphBuilder.smartCapGraph(
    smartCapNavigator: SmartCapNavigator,
) {
    navigation(
        startDestination = ExternalDeviceListDestination.route,
        route = smartCapGraph,
    ) {
        // Each add function is an extension declared inside its destination object, so it can only
        // be called with that object in scope via with.
        with(ExternalDeviceListDestination) {
            addDeviceConnectionDestination(
                navigateToConnectMallyaCap = smartCapNavigator.navigateToConnectMallyaCap,
                navigateToSmartCapDetail = smartCapNavigator.navigateToSmartCapDetail,
                navigateToTest = smartCapNavigator.navigateToMallyaTest,
                navigateToTermsAgreementRevision = smartCapNavigator.navigateToTermsAgreementRevision,
                handleDeepLink = smartCapNavigator.handleDeepLink,
                popBack = smartCapNavigator.popBack,
            )
        }
        with(ConnectMallyaCapDestination) {
            addConnectMallyaCapDestination(
                navigateToDeviceDetailAfterPairingComplete = smartCapNavigator.navigateToDeviceDetailAfterPairingComplete,
                navigateToExternalDeviceList = smartCapNavigator.navigateToExternalDeviceList,
                handleDeepLink = smartCapNavigator.handleDeepLink,
                popBack = smartCapNavigator.popBack,
            )
        }
        with(SmartCapInfoDestination) {
            addConnectedSmartCapInfoDestination(
                navigateToChangeDrug = smartCapNavigator.navigateToChangeDrug,
                handleDeepLink = smartCapNavigator.handleDeepLink,
                popBack = smartCapNavigator.popBack,
            )
        }
        with(SelectDrugDestination) {
            addSelectDrugDestination(
                popBack = smartCapNavigator.popBack,
            )
        }
        // The test destination gets only popBack, so its sole exit is going back.
        with(MallyaTestDestination) {
            addMallyaTestDestination(
                popBack = smartCapNavigator.popBack,
            )
        }
    }
}
