/*
 * Holds a list of terms strings, read and written by TermsDtoJsonAdapter.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsDto(
    val terms: List<String>
)
