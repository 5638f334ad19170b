/*
 * Navigates to the diary route through the app state's nav controller.
 */
package com.meldano.virtualcare.presentation

import androidx.navigation.NavOptions
import com.meldano.feature.diary.presentation.navigation.DiaryDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToDiaryAction(
    private val appState: PastaAppState
) : () -> Unit {
    override fun invoke() {
        // The inclusive popUpTo on the same route first removes any existing diary entry and
        // everything above it, so a repeat call leaves one diary entry on top.
        appState.navController.navigate(
            DiaryDestination.route,
            NavOptions.Builder().setPopUpTo(DiaryDestination.route, true).build()
        )
    }
}
