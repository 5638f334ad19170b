/*
 * Carries a hospital name, registration string, staff id and nullable patient number for JSON
 * mapping.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedHospitalDto(
    val hospitalName: String,
    val registeredAt: String,
    val staffId: Long,
    val patientNumber: String?,
)
