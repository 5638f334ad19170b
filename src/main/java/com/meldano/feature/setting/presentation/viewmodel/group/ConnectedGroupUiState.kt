/*
 * Holds one display row for a connected group, with registeredAt already formatted.
 */
package com.meldano.feature.setting.presentation.viewmodel.group

data class ConnectedGroupUiState(
    val groupName: String,
    val registeredAt: String,
    val staffId: Long
)
