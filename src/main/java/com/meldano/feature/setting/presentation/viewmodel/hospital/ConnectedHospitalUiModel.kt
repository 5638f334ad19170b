/*
 * Holds one connected hospital's display values; patientNumber may be null.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

data class ConnectedHospitalUiModel(
    val hospitalName: String,
    val registeredAt: String,
    val staffId: Long,
    val patientNumber: String?,
)
