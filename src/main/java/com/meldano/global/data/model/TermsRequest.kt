/*
 * Request body carrying a terms code, its version and whether it was agreed.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsRequest(
  val termsCode: String,
  val recentVersion: Int,
  val isAgreement: Boolean, // 동의 여부
)
