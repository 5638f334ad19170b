/*
 * Read-only contract for one sensor reading; BaseSensorReadingHelper implements it with mutable
 * properties for copying or building readings.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

interface BaseSensorReading {
    val sensorReadingTimestamp: CalculatedTime
    val txId: String
    val egvInfo: EgvInfo
    val egvTxTime: UInt
    val urgentLowState: UrgentLowState
    val trendArrow: TrendArrow
}
