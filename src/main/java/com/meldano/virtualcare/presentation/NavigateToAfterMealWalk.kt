/*
 * Takes an after-meal-walk guide state and hands it to the diary module's navigateToAfterMealWalk
 * extension on the app's nav controller, so each invocation navigates with that state.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.diary.presentation.navigation.navigateToAfterMealWalk
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToAfterMealWalk(private val appState: PastaAppState) :
    (AfterMealWalkGuideState) ->
    Unit {
    override fun invoke(state: AfterMealWalkGuideState) {
        appState.navController.navigateToAfterMealWalk(state)
    }
}
