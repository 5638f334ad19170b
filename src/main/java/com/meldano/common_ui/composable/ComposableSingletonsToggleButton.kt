/*
 * Shows a ToggleButton in a Row, with its checked flag kept in remembered local state so each tap
 * flips it and the flag survives recomposition.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object ComposableSingletonsToggleButton {
    internal val lambda_1: @Composable () -> Unit = {
        var toggle: Boolean by remember { mutableStateOf(false) }
        Row {
            // The handler is remembered, so the same lambda instance is passed on every
            // recomposition. Its write to the delegated state triggers recomposition.
            ToggleButton(
                checked = toggle,
                // The passed value is ignored; each call flips the stored state.
                onToggle = remember { { _: Boolean -> toggle = !toggle } }
            )
        }
    }
}
