/*
 * Declares the label screen route and hides bottom navigation for it.
 */
package com.meldano.feature.setting.presentation.navigation

import com.meldano.common_ui.navigation.VCNavigationDestination

object LabelDestination : VCNavigationDestination {
    override val route = "label"
    override val showBottomNavigation = false
}
