/*
 * Defines the connect-health-device route and the builder extension that registers its screen. The
 * extension passes the caller's back and navigation callbacks to the screen unchanged.
 */
package com.meldano.feature.setting.presentation.navigation

import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.ConnectHealthDeviceScreen
import com.meldano.shared_feature.health_device.ui.model.HealthDevice

object ConnectHealthDeviceDestination : VCNavigationDestination {
    override val route = "connect-health-device"
    override val showBottomNavigation = false

    /**
     * This is declared inside the object, so callers must bring it into scope with
     * with(ConnectHealthDeviceDestination), as the graph builder does.
     */
    fun NavGraphBuilder.addConnectHealthDeviceDestination(
        popBack: () -> Unit,
        navigateToSelectSmartBgm: () -> Unit,
        navigateToConnectedHealthDeviceInfo: (HealthDevice) -> Unit,
    ) = animatedComposable(ConnectHealthDeviceDestination) {
        ConnectHealthDeviceScreen(
            popBack = popBack,
            navigateToSelectSmartBgm = navigateToSelectSmartBgm,
            navigateToConnectedHealthDeviceInfo = navigateToConnectedHealthDeviceInfo
        )
    }
}
