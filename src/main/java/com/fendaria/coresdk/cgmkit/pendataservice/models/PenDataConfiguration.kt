/*
 * Sets how far back pen events are kept in history, defaulting to TimeInterval.seventyTwoHours.
 */
package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.fendaria.cgmfoundation.timeprovider.TimeInterval

data class PenDataConfiguration(
    val maxTimeInHistoryForPenEventsInMillis: Long = TimeInterval.seventyTwoHours
)
