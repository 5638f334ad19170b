/*
 * Moshi-decoded box pairing a title with its list of detail analysis messages.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalysisMessageBox(
    val title: String,
    val detailAnalysisMessage: List<DetailAnalysisMessage>
)
