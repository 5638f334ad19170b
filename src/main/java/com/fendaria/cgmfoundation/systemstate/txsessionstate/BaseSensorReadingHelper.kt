/*
 * Holds a sensor reading in mutable properties, filled either from another BaseSensorReading or
 * from six explicit values, so callers can change fields after construction. Neither constructor
 * has defaults, and each assigns all six properties, since none has an initializer and Kotlin
 * requires every one to be set.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

/**
 * Mutable [BaseSensorReading] that copies every field of another reading.
 */
class BaseSensorReadingHelper : BaseSensorReading {
    override var sensorReadingTimestamp: CalculatedTime
    override var txId: String
    override var egvInfo: EgvInfo
    override var egvTxTime: UInt
    override var urgentLowState: UrgentLowState
    override var trendArrow: TrendArrow

    /**
     * Reassigning a property here afterwards leaves the source reading untouched, because only
     * this object's properties are assigned.
     */
    constructor(reading: BaseSensorReading) {
        sensorReadingTimestamp = reading.sensorReadingTimestamp
        txId = reading.txId
        egvInfo = reading.egvInfo
        egvTxTime = reading.egvTxTime
        urgentLowState = reading.urgentLowState
        trendArrow = reading.trendArrow
    }

    /**
     * Every field must be passed; none has a default value.
     */
    constructor(
        sensorReadingTimestamp: CalculatedTime,
        txId: String,
        egvInfo: EgvInfo,
        egvTxTime: UInt,
        urgentLowState: UrgentLowState,
        trendArrow: TrendArrow
    ) {
        this.sensorReadingTimestamp = sensorReadingTimestamp
        this.txId = txId
        this.egvInfo = egvInfo
        this.egvTxTime = egvTxTime
        this.urgentLowState = urgentLowState
        this.trendArrow = trendArrow
    }
}
