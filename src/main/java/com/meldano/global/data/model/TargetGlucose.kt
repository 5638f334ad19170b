/*
 * Holds a glucose target as two nested goal objects and three integer recommendations; it is
 * marked for both kotlinx serialization and Moshi JSON.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class TargetGlucose(
    val goalValue: TargetValue,
    val goalPercentage: TargetPercentage,
    val recommendedAverageGlucose: Int,
    val recommendedGlucoseVariability: Int,
    val recommendedTIR: Int,
)
