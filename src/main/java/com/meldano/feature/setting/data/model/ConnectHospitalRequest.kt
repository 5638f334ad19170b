package com.meldano.feature.setting.data.model

import com.meldano.global.data.model.TermsRequest
import com.squareup.moshi.JsonClass

/**
 * The type Connect hospital request.
 */
@JsonClass(generateAdapter = true)
data class ConnectHospitalRequest(
    val staffCode: String,
    val patientName: String?,
    val patientBirth: String?,
    val patientNumber: String?,
    val phoneNumberOfNOK: String?,
    val mdlTkn: String?,
    val terms: List<TermsRequest>,
)
