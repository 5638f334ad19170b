/*
 * Holds the hospital connection form's editable fields as Compose state, seeded from the received
 * code, birthdate, name and terms, with guardian phone and patient number starting empty. Validity
 * checks are computed on every read, so they follow edits without extra syncing.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.meldano.common_ui.composable.model.TermsUiModel

class ConnectHospitalState(
    receivedHospitalCode: String,
    receivedBirthdate: String,
    receivedName: String,
    terms: List<TermsUiModel>
) {
    var hospitalCode by mutableStateOf(receivedHospitalCode)

    var birthdate by mutableStateOf(receivedBirthdate)

    var name by mutableStateOf(receivedName)

    var guardianPhoneNumber by mutableStateOf("")

    var patientNumber: MutableState<String> = mutableStateOf("")

    var hospitalConnectTerms by mutableStateOf(terms)

    fun isAllChecked(): Boolean {
        // Folding from true means an empty terms list counts as all checked.
        return hospitalConnectTerms.fold(true) { prev, cur ->
            prev && cur.isCheckedUiState
        }
    }

    /**
     * Only the length is checked: any ten or more characters pass.
     */
    val isProperGuardianPhoneNumber: Boolean
        get() = guardianPhoneNumber.length > 9

    val isProperPatientNumber: Boolean
        get() = patientNumber.value.isNotEmpty()

    val isProperName: Boolean
        get() = name.length > 1
}
