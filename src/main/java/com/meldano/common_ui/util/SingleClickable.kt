/*
 * Compose click modifiers and a flow operator that use MultipleEventsCutter, so clicks or
 * emissions within 300 ms of the last accepted one are dropped; noRippleClickable only hides the
 * ripple and does not throttle.
 */
package com.meldano.common_ui.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Modifier.singleClickable(onClick: () -> Unit): Modifier = singleClickable(true, false, onClick)

fun Modifier.singleClickable(
    enabled: Boolean = true,
    noRipple: Boolean = false,
    onClick: () -> Unit
) = composed {
    // Remembered so the throttle window survives recomposition; a fresh cutter on each
    // recomposition would accept every click.
    val cutter = remember { MultipleEventsCutter() }
    val indication = if (noRipple) null else ripple()
    val interactionSource = remember { MutableInteractionSource() }

    then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled
        ) {
            cutter.processEvent { onClick() }
        }
    )
}

fun Modifier.noRippleClickable(
    onClick: () -> Unit,
    enabled: Boolean = true,
) = composed {
    val interactionSource = remember { MutableInteractionSource() }

    then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = onClick
        )
    )
}

fun <T> Flow<T>.throttleFirst(): Flow<T> = flow {
    // Each collection gets its own cutter, and emit runs inside it, so the window begins only
    // after downstream handling returns.
    val cutter = MultipleEventsCutter()
    collect {
        cutter.processSuspendEvent { emit(it) }
    }
}
