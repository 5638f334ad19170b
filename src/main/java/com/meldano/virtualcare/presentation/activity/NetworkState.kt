/*
 * Exposes the observer's connectivity stream as a shared StateFlow that reads offline until the
 * first reading arrives.
 */
package com.meldano.virtualcare.presentation.activity

import androidx.compose.runtime.Stable

import com.meldano.global.domain.network.NetworkObserver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@Stable
class NetworkState(coroutineScope: CoroutineScope, networkObserver: NetworkObserver) {

    /**
     * Observation starts with the first collector and stops five seconds after the last one
     * leaves, so brief recompositions don't restart it.
     */
    val isOnline: StateFlow<Boolean> = networkObserver.observe().stateIn(
        coroutineScope,
        SharingStarted.WhileSubscribed(5_000),
        initialValue = false
    )
}
