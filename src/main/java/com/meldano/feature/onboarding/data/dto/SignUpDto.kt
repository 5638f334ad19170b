/*
 * Sign-up response holding a nested Name and TokenInfo; status and marketingAgreedAt may be null.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class SignUpDto(
  val id: Int,
  val name: Name,
  val state: String,
  val status: String?,
  val tokenInfo: TokenInfo,
  val marketingAgreedAt: LocalDateTime?,
)
