/*
 * Registers the step counter route as a destination with the bottom navigation bar hidden.
 */
package com.meldano.feature.setting.presentation.navigation

import com.meldano.common_ui.navigation.VCNavigationDestination

internal object StepCounterDestination : VCNavigationDestination {
    override val route: String = "stepcounter"
    override val showBottomNavigation: Boolean = false
}
