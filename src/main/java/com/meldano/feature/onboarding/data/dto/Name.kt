/*
 * Pairs a name string with a boolean isValid flag for JSON mapping.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Name(
    val isValid: Boolean,
    val name: String,
)
