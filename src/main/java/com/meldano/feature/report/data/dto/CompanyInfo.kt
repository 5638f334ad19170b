/*
 * Pairs a selected company name with a list of company names.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyInfo(
    val selectedCompany: String,
    val companies: List<String>
)
