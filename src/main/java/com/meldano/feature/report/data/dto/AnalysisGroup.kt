/*
 * Moshi-mapped group holding a type, a title and a required list of AnalysisItem entries.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalysisGroup(
    val type: String,
    val title: String,
    val items: List<AnalysisItem>,
)
