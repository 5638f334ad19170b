/*
 * Turns a meal id into a route via MealDetailDestination.createRoute, then navigates one app
 * state's navController there.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.lifelog.presentation.navigation.MealDetailDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToMealDetail(val appState: PastaAppState) : (Long) -> Unit {
    override fun invoke(mealId: Long) = appState.navController.navigate(route = MealDetailDestination.createRoute(mealId))
}
