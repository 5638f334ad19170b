/*
 * Holds an id and a resultIndex, both required Long values read through Moshi.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FoodShotResultIndexDto(
    val id: Long,
    val resultIndex: Long
)
