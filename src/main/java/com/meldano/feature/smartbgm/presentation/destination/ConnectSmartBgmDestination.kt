/*
 * Registers the connection screen for a chosen blood glucose meter model, carrying the model name
 * as a path segment of the route. createRoute builds the concrete path that fills the placeholder
 * in route. addConnectSmartBgmDestination declares that argument and hands the three navigation
 * callbacks to ConnectSmartBgmScreen unchanged.
 */
package com.meldano.feature.smartbgm.presentation.destination

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.smartbgm.presentation.screen.connection.ConnectSmartBgmScreen
import com.meldano.shared_feature.health_device.ui.model.HealthDevice

/**
 * Route placeholder and navArgument declaration both use this name, so they always match.
 */
const val argSelectedModelName = "selectedModelName"

/** Pairing of the chosen BGM model over BLE: onboarding, scan, pair, success. */
object ConnectSmartBgmDestination : VCNavigationDestination {
    override val route: String = "connect-smart-bgm/{$argSelectedModelName}"

    /**
     * Uri.encode escapes reserved characters, so a name such as "A/B 1" becomes "A%2FB%201" and
     * stays one path segment.
     */
    fun createRoute(selectedModelName: String) = "connect-smart-bgm/${Uri.encode(selectedModelName)}"

    /**
     * The argument has no type or default set.
     */
    fun addConnectSmartBgmDestination(
        navGraphBuilder: NavGraphBuilder,
        popBack: () -> Unit,
        popBackToConnectHealthDevice: () -> Unit,
        navigateToHealthDeviceInfo: (HealthDevice) -> Unit,
    ) = navGraphBuilder.animatedComposable(this, listOf(navArgument(argSelectedModelName) {})) {
        ConnectSmartBgmScreen(
            popBack = popBack,
            popBackToConnectHealthDevice = popBackToConnectHealthDevice,
            navigateToConnectedHealthDeviceInfo = navigateToHealthDeviceInfo,
        )
    }
}
