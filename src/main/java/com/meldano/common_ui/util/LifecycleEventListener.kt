/*
 * Brings the Android lifecycle into Compose with a DisposableEffect that adds an observer when
 * entering composition and removes it when leaving.
 */
package com.meldano.common_ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Calls onEvent with each lifecycle event of the hosting lifecycle owner while in composition.
 */
@Composable
fun LifecycleEventListener(onEvent: (Lifecycle.Event) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Lets the observer call the newest onEvent without registering again when the caller passes a
    // new lambda.
    val currentOnEvent by rememberUpdatedState(onEvent)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> currentOnEvent(event) }
        // Adding an observer replays events up to the current state, so onEvent may receive
        // ON_CREATE through ON_RESUME at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
