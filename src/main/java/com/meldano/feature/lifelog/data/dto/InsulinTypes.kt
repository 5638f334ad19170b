/*
 * Moshi-mapped pair of a default InsulinType and the full list.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InsulinTypes(
    val defaultType: InsulinType,
    val types: List<InsulinType>
)
