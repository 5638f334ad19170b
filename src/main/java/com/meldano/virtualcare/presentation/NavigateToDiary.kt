/*
 * Navigates to the diary route with NavOptions fixed at construction, so the same back-stack
 * options apply on every invocation.
 */
package com.meldano.virtualcare.presentation

import androidx.navigation.NavOptions

import com.meldano.feature.diary.presentation.navigation.DiaryDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToDiary(
    private val appState: PastaAppState,
    private val diaryNavOptions: NavOptions
) : () -> Unit {
    override fun invoke(): Unit =
        appState.navController.navigate(DiaryDestination.route, diaryNavOptions)
}
