/*
 * Bundles three sensor-day text values with a today-expiration flag, and equality compares all
 * four fields.
 */
package com.meldano.feature.diary.presentation.model

data class ExpirationState(
    val sensorDay: String,
    val sensorShrinkSensorDay: String,
    val sensorShrinkSensorAmPmDay: String,
    val isTodayExpiration: Boolean
)
