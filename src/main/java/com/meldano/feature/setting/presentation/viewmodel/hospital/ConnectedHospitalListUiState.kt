/*
 * Compose-observable state for the connected hospital list and the disconnect dialog, including
 * which hospital is being disconnected, or null when none.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ConnectedHospitalListUiState {

    var hospitalList: List<ConnectedHospitalUiModel> by mutableStateOf(emptyList())

    var showDisconnectHospitalModal: Boolean by mutableStateOf(false)

    var disconnectingHospital: ConnectedHospitalUiModel? by mutableStateOf(null)
}
