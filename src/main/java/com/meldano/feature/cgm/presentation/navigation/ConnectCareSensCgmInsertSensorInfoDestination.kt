/*
 * Registers the screen for typing in a sensor's serial number and PIN code. When the user
 * searches, the screen records an analytics event and opens the scan destination with the values
 * entered; the back action goes to the caller's popBack.
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.ConnectCareSensCgmInsertSensorInfoScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

object ConnectCareSensCgmInsertSensorInfoDestination : VCNavigationDestination {
    /**
     * Fixed route with no placeholders, so this screen receives no arguments.
     */
    override val route: String = "insert-sensor-info-caresens"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addConnectCareSensCgmInsertSensorInfoDestination(
        navController: NavController,
        popBack: () -> Unit
    ) {
        animatedComposable(ConnectCareSensCgmInsertSensorInfoDestination) {
            // Search does not pop this screen before navigating, so back from the scan returns
            // here.
            ConnectCareSensCgmInsertSensorInfoScreen(
                onClickBack = popBack,
                onClickSearch = { serialNo, pinCode ->
                    AnalyticsEventType.sensor_connect_scan_complete.trackWithReceiver()
                    navController.navigate(
                        ConnectCareSensCgmScanDestination.createRoute(
                            serialNo = serialNo,
                            pinCode = pinCode
                        )
                    )
                }
            )
        }
    }
}
