/*
 * Holds one medication type for the picker, with Compose state for whether it is expanded.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class MedicationUiModel(
    var type: String,
    var label: String,
    var name: String?,
    var isExpanded: MutableState<Boolean> = mutableStateOf(false)
)
