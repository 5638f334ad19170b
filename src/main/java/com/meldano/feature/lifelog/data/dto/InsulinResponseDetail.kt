/*
 * A Moshi-readable pair of a Drug and its dose as a Float.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InsulinResponseDetail(
    val drug: Drug,
    val dose: Float,
)
