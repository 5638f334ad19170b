/*
 * Binds one app state's navController to the after-meal-walk screen: each call passes its
 * AfterMealWalkGuideState straight to navigateToAfterMealWalk.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.diary.presentation.navigation.navigateToAfterMealWalk
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToAfterMealWalk(val appState: PastaAppState) : (AfterMealWalkGuideState) -> Unit {
    override fun invoke(state: AfterMealWalkGuideState) = appState.navController.navigateToAfterMealWalk(state)
}
