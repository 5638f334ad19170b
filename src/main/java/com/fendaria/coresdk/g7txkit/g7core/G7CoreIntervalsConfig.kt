/*
 * Holds the G7 core's Long timing intervals; three may be null, and purging defaults to
 * TimeInterval.oneHundredEightyDays.
 */
package com.fendaria.coresdk.g7txkit.g7core

import com.fendaria.cgmfoundation.timeprovider.TimeInterval

data class G7CoreIntervalsConfig(
    val signalLoss: Long?,
    val pairingUnsuccessful: Long?,
    val pairingTakingTooLong: Long?,
    val gracePeriod: Long,
    val purgeRecordsOlderThan: Long = TimeInterval.oneHundredEightyDays
)
