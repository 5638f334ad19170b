/*
 * Holds one analysis entry: a required styled value and an optional trend string.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyledAnalysisInfo(
    val value: StyledString,
    val trend: String?,
)
