/*
 * Registers the CGM setting test route as a destination with the bottom navigation hidden.
 */
package com.meldano.feature.setting.presentation.navigation

import com.meldano.common_ui.navigation.VCNavigationDestination

internal object TestCgmSettingDestination : VCNavigationDestination {
    override val route: String = "test-cgm-setting"
    override val showBottomNavigation: Boolean = false
}
