package com.meldano.common_ui.composable

/**
 * default empty lambda on [OutlinedTextField].
 */
private val OutlinedTextFieldEmpty: () -> Unit = {
    // Do nothing.
}
