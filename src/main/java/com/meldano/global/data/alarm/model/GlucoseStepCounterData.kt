/*
 * Serializable holder for displayed glucose text, a trend drawable resource ID and a step count.
 */
package com.meldano.global.data.alarm.model

import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so decoding accepts input that omits any of them.
 */
@Serializable
data class GlucoseStepCounterData(
    val displayGlucoseValue: String? = null,
    @DrawableRes val cgmTrendIcon: Int? = null,
    val stepCounter: Long? = null,
)
