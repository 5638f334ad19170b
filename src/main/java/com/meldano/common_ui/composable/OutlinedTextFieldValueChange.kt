package com.meldano.common_ui.composable

/**
 * value change lambda on [OutlinedTextField] which forwards the text to [onValueChange].
 */
private class OutlinedTextFieldValueChange(
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) {
        // The text is passed on unchanged, with no trimming or filtering.
        onValueChange.invoke(value)
    }

}
