/*
 * Holds Compose-observable state for a modification request form.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.common_ui.composable.AnimatedDropDownState

/**
 * Starts with the nutrition-info reason selected, the dropdown collapsed and empty request text.
 */
class RequestModificationUiState {
    var selectedItem by mutableStateOf(RequestReason.NUTRITION_INFO_ERROR)
    var dropDownState by mutableStateOf(AnimatedDropDownState.COLLAPSE)
    var requestContent by mutableStateOf("")
}
