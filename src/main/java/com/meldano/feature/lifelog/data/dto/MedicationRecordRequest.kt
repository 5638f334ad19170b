package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

/**
 * 복용 기록 요청 DTO
 */
@JsonClass(generateAdapter = true)
data class MedicationRecordRequest(
    val intakeAt: String,
    val medications: List<MedicationRecordType>,
    val memo: String?,
    val deleteImage: Boolean?
)
