/*
 * A callback that flips a shared Boolean state: it reads the current value through isExpanded and
 * writes its negation back through setExpanded.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.MutableState

class ToggleExpandedAction(
    private val isExpandedDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setExpanded(
            state = isExpandedDelegate,
            value = !isExpanded(isExpandedDelegate)
        )
    }
}
