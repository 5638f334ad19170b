/*
 * Holds Compose-observable hospital-code input, its validity and a verifying flag, starting empty,
 * valid and idle.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class VerifyHospitalCodeUiState {
    var hospitalCode by mutableStateOf(value = "")
    var isValidHospitalCode by mutableStateOf(value = true)
    var isVerifyingHospitalCode by mutableStateOf(value = false)
}
