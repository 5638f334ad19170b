/*
 * Holds the group code screen state in Compose snapshot state, so composables reading any field
 * recompose when it changes.
 */
package com.meldano.feature.setting.presentation.viewmodel.group

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class VerifyGroupCodeUiState {
    var groupCode by mutableStateOf("")
    var isValidGroupCode by mutableStateOf(true)
    var isVerifyingGroupCode by mutableStateOf(false)
}
