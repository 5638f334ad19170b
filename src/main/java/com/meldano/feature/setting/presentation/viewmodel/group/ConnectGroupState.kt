/*
 * Holds the group-connect form's fields as Compose snapshot state, seeded from the received
 * values, so reassigning any field recomposes whatever reads it.
 */
package com.meldano.feature.setting.presentation.viewmodel.group

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.common_ui.composable.model.TermsUiModel

class ConnectGroupState(
    receivedGroupCode: String,
    receivedBirthdate: String,
    receivedName: String,
    terms: List<TermsUiModel>
) {
    var groupCode by mutableStateOf(receivedGroupCode)
    var birthdate by mutableStateOf(receivedBirthdate)
    var name by mutableStateOf(receivedName)
    var groupConnectTerms by mutableStateOf(terms)
    /**
     * Starts valid whatever the received name is.
     */
    var nameType by mutableStateOf(NameType.VALID_NAME)

    /**
     * An empty terms list counts as all checked.
     */
    fun isAllChecked(): Boolean = groupConnectTerms.all { it.isCheckedUiState }
}
