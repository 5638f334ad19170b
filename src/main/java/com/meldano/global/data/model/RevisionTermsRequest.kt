/*
 * Terms agreement request holding a code, a recent version and an agreement flag, plus an optional
 * targetId that defaults to null.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RevisionTermsRequest(
        val termsCode: String,
        val recentVersion: Int,
        val isAgreement: Boolean,
        val targetId: Int? = null
)
