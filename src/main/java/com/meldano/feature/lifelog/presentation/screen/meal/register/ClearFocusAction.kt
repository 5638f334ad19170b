/*
 * Wraps a FocusManager as a no-argument function that clears the current focus when invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.ui.focus.FocusManager

/**
 * 포커스를 해제한다.
 */
internal class ClearFocusAction(
    private val focusManager: FocusManager,
) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()
    }
}
