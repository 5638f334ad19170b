/*
 * Keeps Compose-observable validation results for three form fields, each starting valid.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ValidationState {
    var name by mutableStateOf(value = ValidationResult())
    var guardianPhoneNumber by mutableStateOf(value = ValidationResult())
    /**
     * Exposed as MutableState rather than delegated, so callers go through value.
     */
    var patientNumber: MutableState<ValidationResult> = mutableStateOf(value = ValidationResult())
}
