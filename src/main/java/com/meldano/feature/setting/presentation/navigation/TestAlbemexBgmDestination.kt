/*
 * Registers the Albemex BGM test route as a destination with the bottom navigation hidden.
 */
package com.meldano.feature.setting.presentation.navigation

import com.meldano.common_ui.navigation.VCNavigationDestination

internal object TestAlbemexBgmDestination : VCNavigationDestination {
    override val route: String = "test-albemex-bgm"
    override val showBottomNavigation: Boolean = false
}
