/*
 * Holds one required boolean, hasChecklist, for Moshi JSON conversion.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiagnosisTypeStatusDto(
    val hasChecklist: Boolean,
)
