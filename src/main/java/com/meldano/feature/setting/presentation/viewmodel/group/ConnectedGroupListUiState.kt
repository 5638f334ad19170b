/*
 * Holds observable list-screen state; each property is backed by mutableStateOf, so assigning it
 * recomposes whatever reads it.
 */
package com.meldano.feature.setting.presentation.viewmodel.group

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ConnectedGroupListUiState {

    var groupList: List<ConnectedGroupUiState> by mutableStateOf(listOf())
    var showDisconnectGroupModal: Boolean by mutableStateOf(false)
    var disconnectingGroup: ConnectedGroupUiState? by mutableStateOf(null)
}
