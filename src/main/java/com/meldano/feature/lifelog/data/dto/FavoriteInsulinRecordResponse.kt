/*
 * Moshi-parsed response holding a non-null list of InsulinResponseDetail entries and a memo that
 * may be null.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteInsulinRecordResponse(
    val insulins: List<InsulinResponseDetail>,
    val memo: String?
)
