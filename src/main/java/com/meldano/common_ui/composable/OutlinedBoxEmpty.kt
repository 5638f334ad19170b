/*
 * A shared no-op callback whose invocation simply returns Unit.
 */
package com.meldano.common_ui.composable

private object OutlinedBoxEmpty : () -> Unit {
    override fun invoke() = Unit
}
