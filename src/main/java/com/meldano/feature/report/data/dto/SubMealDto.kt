/*
 * Describes one meal record: its food names, its record id and an optional group type.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubMealDto(
    val foodNames: String,
    val mealRecordId: Long,
    val mealGroupType: String? = null,
)
