package com.meldano.common_ui.navigation

import androidx.navigation.NavBackStackEntry

/**
 * False for entries whose destination was never passed to addDestination.
 */
val NavBackStackEntry.isModal: Boolean
    get() = NavigationController.getDestination(this) is ModalDestination

val NavBackStackEntry.isTopLevel: Boolean
    get() = NavigationController.getDestination(this) is TopLevelDestination
