/*
 * Pairs a queue of GlobalScreenType values with an app state and, on each call, hands both to
 * navigateToNextGlobalScreen.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.GlobalScreenType
import com.meldano.virtualcare.presentation.app.PastaAppState

import kotlin.collections.ArrayDeque

/**
 * The stored ArrayDeque is the caller's own instance, not a copy.
 */
internal class PastaNavHostNavigateToNextGlobalScreen(
    val globalScreenOrderQueue: ArrayDeque<GlobalScreenType>,
    val appState: PastaAppState
) : () -> Unit {
    override fun invoke() = globalScreenOrderQueue.navigateToNextGlobalScreen(appState)
}
