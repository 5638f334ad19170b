/*
 * Marks a destination as modal, so it gets the modal transition and isModal() returns true for its
 * entries.
 */
package com.meldano.common_ui.navigation

import com.meldano.common_ui.navigation.transition.ModalNavigationTransition
import com.meldano.common_ui.navigation.transition.NavigationTransition

interface ModalDestination : VCNavigationDestination {
    override fun provideTransition(): NavigationTransition {
        return ModalNavigationTransition
    }
}
