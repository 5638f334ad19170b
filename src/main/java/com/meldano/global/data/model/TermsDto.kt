/*
 * Carries one terms entry's id, code, title, required and agreed flags, and latest version, plus a
 * nullable deep link and target id.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsDto(
	val id: Long,
	val termsCode: String,
	val title: String,
	val required: Boolean,
	val hasAgreed: Boolean,
	val recentVersion: Int,
	val deepLink: String?,
	val targetId: Int?,
	val isUserSet: Boolean,
)
