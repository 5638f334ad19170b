/*
 * Carries insulin totals and per-day averages for a date range, in units and in dose counts, each
 * also split into fast-acting and long-acting figures, with JSON keys that match the property
 * names.
 */
package com.fendaria.cgmfoundation.dataanalyticsservice

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson uses it, and
 * fields absent from the JSON stay zero or CombinedDoses. The class stores the averages as given
 * and never derives them from the totals and numDaysInDateRange.
 */
data class InsulinStats(
    @SerializedName("statsContent") val statsContent: InsulinStatsContent = InsulinStatsContent.CombinedDoses,
    @SerializedName("numDaysInDateRange") val numDaysInDateRange: Int = 0,
    @SerializedName("totalUnits") val totalUnits: Double = 0.0,
    @SerializedName("fastActingUnits") val fastActingUnits: Double = 0.0,
    @SerializedName("longActingUnits") val longActingUnits: Double = 0.0,
    @SerializedName("averageTotalUnitsPerDay") val averageTotalUnitsPerDay: Double = 0.0,
    @SerializedName("averageFastActingUnitsPerDay") val averageFastActingUnitsPerDay: Double = 0.0,
    @SerializedName("averageLongActingUnitsPerDay") val averageLongActingUnitsPerDay: Double = 0.0,
    @SerializedName("totalDoses") val totalDoses: Int = 0,
    @SerializedName("fastActingDoses") val fastActingDoses: Int = 0,
    @SerializedName("longActingDoses") val longActingDoses: Int = 0,
    @SerializedName("averageTotalDosesPerDay") val averageTotalDosesPerDay: Double = 0.0,
    @SerializedName("averageFastActingDosesPerDay") val averageFastActingDosesPerDay: Double = 0.0,
    @SerializedName("averageLongActingDosesPerDay") val averageLongActingDosesPerDay: Double = 0.0
)
