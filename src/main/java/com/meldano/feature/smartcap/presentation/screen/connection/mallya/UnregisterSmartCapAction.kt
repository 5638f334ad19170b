/*
 * Callback that only forwards to the supplied SDK unregister function.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

internal class UnregisterSmartCapAction(
    private val unregisterSmartCapAtSdk: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        unregisterSmartCapAtSdk()
    }
}
