package com.meldano.feature.setting.data.dto

import com.meldano.global.data.model.TermsDto
import com.squareup.moshi.JsonClass

/**
 * name and birth may be null; groupName and terms are required.
 * Moshi finds the adapter by the class name plus "JsonAdapter", so keep the names aligned.
 */
@JsonClass(generateAdapter = true)
data class ConnectGroupDto(
    val groupName: String,
    val name: String?,
    val birth: String?,
    val terms: List<TermsDto>
)
