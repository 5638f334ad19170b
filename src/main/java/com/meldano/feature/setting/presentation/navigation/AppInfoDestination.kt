/*
 * Declares the app info screen route and hides bottom navigation for it.
 */
package com.meldano.feature.setting.presentation.navigation

import com.meldano.common_ui.navigation.VCNavigationDestination

object AppInfoDestination : VCNavigationDestination {
    override val route = "app-info"
    override val showBottomNavigation = false
}
