/*
 * Holds one day's date and step count, both already formatted for display.
 */
package com.meldano.global.domain.model

data class DailyStepCounterState(
    val dateString: String,
    val stepCounterString: String
)
