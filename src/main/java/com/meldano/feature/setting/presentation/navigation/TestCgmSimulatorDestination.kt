/*
 * Registers the CGM simulator test route as a destination with the bottom navigation hidden.
 */
package com.meldano.feature.setting.presentation.navigation

import com.meldano.common_ui.navigation.VCNavigationDestination

internal object TestCgmSimulatorDestination : VCNavigationDestination {
    override val route: String = "test-cgm-simulator"
    override val showBottomNavigation: Boolean = false
}
