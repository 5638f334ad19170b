/*
 * Passes the caller's queue of global screen types and the app state to
 * navigateToNextGlobalScreen, which chooses the next screen; the queue is held by reference.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.GlobalScreenType
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToNextGlobalScreenAction(
    private val globalScreenOrderQueue: ArrayDeque<GlobalScreenType>,
    private val appState: PastaAppState
) : () -> Unit {
    override fun invoke() {
        globalScreenOrderQueue.navigateToNextGlobalScreen(appState)
    }
}
