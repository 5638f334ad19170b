/*
 * Process-wide registry that maps back-stack entries to destinations by their route string. A
 * destination equal to one already added is not stored twice.
 */
package com.meldano.common_ui.navigation

import androidx.navigation.NavBackStackEntry

object NavigationController {

    private val destinations = mutableSetOf<VCNavigationDestination>()

    fun addDestination(destination: VCNavigationDestination) {
        destinations.add(destination)
    }

    /**
     * Returns the first destination, in insertion order, whose route matches the entry's route.
     * Returns null if none matches.
     */
    fun getDestination(entry: NavBackStackEntry): VCNavigationDestination? =
        destinations.find { it.route == entry.destination.route }
}
