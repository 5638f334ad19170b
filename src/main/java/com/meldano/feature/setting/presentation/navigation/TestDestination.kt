/*
 * Registers the debug test route, the test graph's start, with the bottom navigation hidden.
 */
package com.meldano.feature.setting.presentation.navigation

import com.meldano.common_ui.navigation.VCNavigationDestination

internal object TestDestination : VCNavigationDestination {
    override val route: String = "test-debug"
    override val showBottomNavigation: Boolean = false
}
