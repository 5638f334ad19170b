/*
 * Another singleton no-op callback; invoking it has no effect at all.
 */
package com.meldano.common_ui.composable

internal object DeviceCardEmptyAction2 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
