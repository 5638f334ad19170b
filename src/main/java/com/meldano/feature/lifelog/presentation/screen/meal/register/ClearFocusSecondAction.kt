/*
 * Behaves the same as ClearFocusAction: invoking it clears the current focus through the injected
 * FocusManager.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.ui.focus.FocusManager

/**
 * 포커스를 해제한다.
 */
internal class ClearFocusSecondAction(
    private val focusManager: FocusManager,
) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()
    }
}
