/*
 * A singleton function object whose invoke does nothing, reusable as a no-op callback.
 */
package com.meldano.common_ui.composable

internal object DeviceCardEmptyAction1 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
