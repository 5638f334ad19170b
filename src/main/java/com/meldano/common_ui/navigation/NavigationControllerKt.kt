/*
 * Classifies a back-stack entry by the type of destination registered for its route. An
 * unregistered route gives false for both checks.
 */
package com.meldano.common_ui.navigation

import androidx.navigation.NavBackStackEntry

fun NavBackStackEntry.isModal(): Boolean =
    NavigationController.getDestination(this) is ModalDestination

fun NavBackStackEntry.isTopLevel(): Boolean =
    NavigationController.getDestination(this) is TopLevelDestination
