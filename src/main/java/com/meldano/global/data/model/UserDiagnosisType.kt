/*
 * Holds two required strings and a TargetGlucose value, readable and writable as JSON by Moshi and
 * kotlinx.serialization.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class UserDiagnosisType(
    val medicalKeyword: String,
    val questionnaire: String,
    val value: TargetGlucose
)
