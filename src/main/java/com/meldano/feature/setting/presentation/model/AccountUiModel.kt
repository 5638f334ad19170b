/*
 * Account flags and a diagnosis label for display, where only isAuthenticated can be reassigned.
 */
package com.meldano.feature.setting.presentation.model

data class AccountUiModel(
    val under14: Boolean,
    var isAuthenticated: Boolean,
    val hasConnectedHospital: Boolean,
    val hasConnectedGroup: Boolean,
    val diagnosisTypeDisplayName: String?,
)
