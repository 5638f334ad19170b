/*
 * Callback with no arguments that clears the shared server-sync error message by setting its
 * Compose state to null.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.MutableState

internal class ClearServerSyncErrorAction(
    private val serverSyncErrorMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        serverSyncErrorMessage.value = null
    }
}
