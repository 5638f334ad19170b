/*
 * A calibration entry: a glucose value with its measurement time.
 */
package com.meldano.global.data.cgm.model

import java.util.Date

data class Calibration(
    val glucose: Glucose,
    val measuredAt: Date
)
