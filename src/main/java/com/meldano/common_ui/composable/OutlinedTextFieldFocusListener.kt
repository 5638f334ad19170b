package com.meldano.common_ui.composable

import androidx.compose.ui.focus.FocusState

/**
 * Focus listener which calls [onFocus] when the field has focus.
 */
private class OutlinedTextFieldFocusListener(
    private val onFocus: () -> Unit
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Losing focus is ignored, and onFocus runs only while the field has focus.
        if (focusState.hasFocus) onFocus.invoke()
    }
}
