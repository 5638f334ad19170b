package com.meldano.feature.setting.data.model

import com.meldano.global.data.model.TermsRequest
import com.squareup.moshi.JsonClass

/**
 * The type Connect group request.
 */
@JsonClass(generateAdapter = true)
data class ConnectGroupRequest(
    val staffCode: String,
    val memberName: String,
    val memberBirth: String,
    val terms: List<TermsRequest>,
)
