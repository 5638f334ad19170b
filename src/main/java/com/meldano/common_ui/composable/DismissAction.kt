/*
 * Wraps a dismiss callback as a function object that forwards each call to it.
 */
package com.meldano.common_ui.composable

import kotlin.Unit

private class DismissAction(
    private val onDismissRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
