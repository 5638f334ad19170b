/*
 * Reacts to a server sync UI state. Success advances to the next connection step, and an error
 * stores its message in the shared error state. Any other state, such as loading, is ignored.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.MutableState
import com.meldano.common_ui.UiState

internal class ServerSyncHandler(
    private val nextConnectionStep: () -> Unit,
    private val serverSyncErrorMessage: MutableState<String?>,
) : suspend (UiState<Unit>) -> Unit {
    override suspend operator fun invoke(syncState: UiState<Unit>) {
        when (syncState) {
            is UiState.Success -> {
                nextConnectionStep()
            }
            is UiState.Error -> {
                serverSyncErrorMessage.value = syncState.message
            }
            else -> Unit
        }
    }
}
