/*
 * Builds a nested navigation graph, reached by its own route, that opens on the
 * connect-health-device screen and also holds the connected device info screen. All navigation
 * goes through the callbacks passed in; no NavController is used here.
 */
package com.meldano.feature.setting.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

import com.meldano.shared_feature.health_device.ui.model.HealthDevice

private const val connectHealthDeviceGraph = "connectHealthDeviceGraph"

fun NavGraphBuilder.connectHealthDeviceGraph(
    popBack: () -> Unit,
    popBackStackToConnectHealthDevice: () -> Unit,
    navigateToSelectSmartBgm: () -> Unit,
    navigateToConnectedHealthDeviceInfo: (HealthDevice) -> Unit,
    addSelectSmartBgmDestination: () -> Unit,
    addConnectSmartBgmDestination: () -> Unit,
) = navigation(startDestination = ConnectHealthDeviceDestination.route, route = connectHealthDeviceGraph) {
    with(ConnectHealthDeviceDestination) {
        addConnectHealthDeviceDestination(
            popBack = popBack,
            navigateToSelectSmartBgm = navigateToSelectSmartBgm,
            navigateToConnectedHealthDeviceInfo = navigateToConnectedHealthDeviceInfo,
        )
    }

    with(ConnectedHealthDeviceInfoDestination) {
        addConnectedHealthDeviceInfoDestination(
            popBackStackToConnectHealthDevice = popBackStackToConnectHealthDevice
        )
    }

    // These lambdas take no builder receiver, so what they register depends on the builder they
    // captured, not on this block.
    addSelectSmartBgmDestination()
    addConnectSmartBgmDestination()
}
