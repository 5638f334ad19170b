/*
 * Unregisters the SmartCap through the supplied function, then clears the shared server-sync error
 * message.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.MutableState

internal class UnregisterAndClearErrorAction(
    private val unregisterSmartCapAtSdk: () -> Unit,
    private val serverSyncErrorMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The error is cleared only if this call returns without throwing.
        unregisterSmartCapAtSdk()
        serverSyncErrorMessage.value = null
    }
}
