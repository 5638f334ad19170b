/*
 * Timing thresholds taken from the SDK's TimeInterval; re-alert padding is thirty seconds minus
 * one second, divided by 1000 into seconds.
 */
package com.meldano.global.data.cgm.fendaria

import com.fendaria.cgmfoundation.timeprovider.TimeInterval

object TimeConstants {
    val signalLossMillis: Long = TimeInterval.tenAndAHalfMinutes
    val pairingUnsuccessfulMillis: Long = TimeInterval.thirtyMinutes
    val pairingTakingTooLongMillis: Long = TimeInterval.tenMinutes
    val gracePeriodMillis: Long = TimeInterval.twelveHours
    val reAlertPaddingSeconds: Long = (TimeInterval.thirtySeconds - TimeInterval.oneSecond) / 1000
}
