/*
 * Destinations that belong in the bottom navigation. Each one supplies selected and unselected
 * icon composables and an iconTextId. Bottom navigation is shown by default, and the top-level
 * transition replaces the screen transition.
 */
package com.meldano.common_ui.navigation

import androidx.compose.runtime.Composable
import com.meldano.common_ui.navigation.transition.NavigationTransition
import com.meldano.common_ui.navigation.transition.TopLevelNavigationTransition

interface TopLevelDestination : VCNavigationDestination {
    val selectedIcon: @Composable () -> Unit
    val unselectedIcon: @Composable () -> Unit
    override val route: String
    val iconTextId: Int
    override val showBottomNavigation: Boolean
        get() = true

    override fun provideTransition(): NavigationTransition {
        return TopLevelNavigationTransition
    }
}
