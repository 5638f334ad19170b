/*
 * Restores a lazy list's scroll position after it leaves and re-enters composition, using a
 * private map keyed by a string. A stored position is used only when its params match the current
 * ones. On dispose, the current index and offset are written back.
 */
package com.meldano.foundation.chart.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Private to this file and shared by all callers; an entry is replaced, never deleted.
 */
private val saverMap = mutableMapOf<String, KeyParams>()

@Composable
fun rememberSaverLazyListState(
    key: String,
    params: String = "",
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
): LazyListState {
    val state = rememberSaveable(
        saver = LazyListState.Saver,
    ) {
        val keyParams = saverMap[key]
        // a saved position only applies while the params it was saved with are unchanged
        val savedParams = if (keyParams?.params != params) {
            null
        } else {
            keyParams
        }

        LazyListState(
            firstVisibleItemIndex = savedParams?.index ?: initialFirstVisibleItemIndex,
            firstVisibleItemScrollOffset = savedParams?.offset ?: initialFirstVisibleItemScrollOffset,
        )
    }

    val currentKey by rememberUpdatedState(key)
    val currentParams by rememberUpdatedState(params)
    // Keyed on Unit, so it runs once; the updated-state reads make onDispose store the latest key
    // and params.
    DisposableEffect(Unit) {
        onDispose {
            saverMap[currentKey] = KeyParams(currentParams, state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
        }
    }

    return state
}
