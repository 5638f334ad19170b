/*
 * Registers the manual sensor-entry screen for Fendaria sensors, which the QR scan opens through
 * its manual-insert option for any device that is not CareSens. On confirm, a scan-complete
 * analytics event is tracked and navigation goes to the Fendaria scan route built from the entered
 * pairing code and serial number. Manual entry thus feeds the same scan path as a scanned code.
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.fendaria.ConnectFendariaCgmInsertSensorInfoScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal object ConnectFendariaCgmInsertSensorInfoDestination : VCNavigationDestination {
    /**
     * This is a fixed route with no arguments; the entered values travel only in the next route.
     */
    override val route: String = "insert-sensor-info-fendaria"
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addConnectFendariaCgmInsertSensorInfoDestination(
        navController: NavController,
        popBack: () -> Unit,
    ) {
        animatedComposable(this@ConnectFendariaCgmInsertSensorInfoDestination) {
            ConnectFendariaCgmInsertSensorInfoScreen(
                popBack = popBack,
                onConnectClick = { pairingCode, serialNo ->
                    AnalyticsEventType.sensor_connect_scan_complete.trackWithReceiver()
                    navController.navigate(ConnectFendariaCgmScanDestination.createRoute(pairingCode, serialNo))
                },
            )
        }
    }
}
