/*
 * Holds four glucose thresholds bounding time-in-range bands, with data-class value equality.
 */
package com.fendaria.cgmfoundation.dataanalyticsservice

data class GlucoseTimeInRangeSettings(
    val veryLowThreshold: Double,
    val lowThreshold: Double,
    val highThreshold: Double,
    val veryHighThreshold: Double
)
