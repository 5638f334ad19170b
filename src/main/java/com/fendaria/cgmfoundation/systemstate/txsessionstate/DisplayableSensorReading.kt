package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

/**
 * Read-only view of a reading for display: its timestamp, urgent-low state, trend arrow and a
 * ShowEgv value.
 */
interface DisplayableSensorReading {
    val sensorReadingTimestamp: CalculatedTime
    val urgentLowState: UrgentLowState
    val trendArrow: TrendArrow
    val showEgv: ShowEgv
}
