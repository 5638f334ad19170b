/*
 * Wraps the list of terms items returned under the JSON key data.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsResultDto(
  val data: List<TermsDto>,
)
