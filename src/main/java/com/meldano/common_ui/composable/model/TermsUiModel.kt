/*
 * Models one terms item whose observable checked state starts from hasAgreed and changes only
 * through updateCheckedUiState.
 */
package com.meldano.common_ui.composable.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.serialization.Serializable

@Serializable
data class TermsUiModel(
    val id: Long,
    val termsCode: String,
    val title: String,
    val required: Boolean,
    val hasAgreed: Boolean, //user가 동의 했었는지 여부
    val recentVersion: Int, //현재 약관 버전
    val deepLink: String?,
    val targetId: Int? = null,
) {
    var isCheckedUiState by  mutableStateOf(hasAgreed)
        private set

    /**
     * Optional terms start true so they never block; required ones mirror the initial checked
     * state.
     */
    var isRequiredChecked by mutableStateOf(if(required) isCheckedUiState else true)
        private set

    fun updateCheckedUiState(isChecked: Boolean) {
        if (required) isRequiredChecked = isChecked
        isCheckedUiState = isChecked
    }

    /**
     * Optional unchecked item returns true; isUserSet fails only for a required unchecked item.
     */
    fun isNotAgreedOptionalTerms() = !required && !isCheckedUiState
    fun isUserSet() = isCheckedUiState || !required
}
