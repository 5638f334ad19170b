/*
 * Pairs a display title with an optional glucose value.
 */
package com.meldano.shared_feature.lifelog.domain.usecase

import com.meldano.global.data.model.OptionalGlucoseValue

data class GlucoseInfo(
    val title: String,
    val glucoseValue: OptionalGlucoseValue
)
