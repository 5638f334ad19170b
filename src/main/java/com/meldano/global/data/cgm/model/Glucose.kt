/*
 * Holds one glucose reading as a float, defaulting to the mg/dL unit.
 */
package com.meldano.global.data.cgm.model

data class Glucose(
    val value: Float,
    val unit: GlucoseUnit = GlucoseUnit.MgDl,
)
