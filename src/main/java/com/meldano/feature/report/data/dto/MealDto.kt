/*
 * Paged response holding meal analyses and devices.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MealDto(
    val data: List<MealAnalysis>,
    val page: PagingData,
    val devices: List<Device>,
)
