/*
 * Holds one dated entry with a nullable value and nullable texts; secondaryDisplayText defaults to
 * null.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class DetailAnalysisValue(
    val value: Float?,
    val date: LocalDate,
    val displayDate: String,
    val displayText: String?,
    val secondaryDisplayText: String? = null,
)
