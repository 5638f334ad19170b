/*
 * Base contract for every destination. The route is the key that NavigationController matches
 * against back-stack entries. Bottom navigation is hidden by default.
 */
package com.meldano.common_ui.navigation

import com.meldano.common_ui.navigation.transition.NavigationTransition
import com.meldano.common_ui.navigation.transition.ScreenNavigationTransition
import com.meldano.common_ui.navigation.transition.TransitionProvider

interface VCNavigationDestination : TransitionProvider {
    val route: String

    val showBottomNavigation: Boolean
        get() = false

    /**
     * Returns the plain screen transition unless a subtype such as the modal or top-level
     * interface overrides it.
     */
    override fun provideTransition(): NavigationTransition {
        return ScreenNavigationTransition
    }
}
