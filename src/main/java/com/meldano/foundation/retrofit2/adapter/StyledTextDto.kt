/*
 * Raw text plus optional style ranges, as read from JSON before splitting.
 */
package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyledTextDto(
    val text: String,
    val styles: List<Style>?
)
