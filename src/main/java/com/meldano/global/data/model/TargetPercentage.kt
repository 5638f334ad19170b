/*
 * Holds five integer shares, from veryHigh down to veryLow, that can be serialized with either
 * kotlinx.serialization or Moshi.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class TargetPercentage(
    val veryHigh: Int,
    val high: Int,
    val middle: Int,
    val low: Int,
    val veryLow: Int
)
