/*
 * Builds a mutable NominalSensorReading from an existing reading. It either copies every field of
 * another NominalSensorReading or takes a BaseSensorReading's fields plus a separately given
 * showEgv. The primary constructor is private, so instances come only through these two
 * constructors.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

/**
 * Every overridden property is a var, so fields can be reassigned after construction.
 */
class NominalSensorReadingHelper private constructor(
    override var showEgv: ShowEgv,
    override var sensorReadingTimestamp: CalculatedTime,
    override var txId: String,
    override var egvInfo: EgvInfo,
    override var egvTxTime: UInt,
    override var urgentLowState: UrgentLowState,
    override var trendArrow: TrendArrow
) : NominalSensorReading {

    constructor(reading: NominalSensorReading) : this(
        showEgv = reading.showEgv,
        sensorReadingTimestamp = reading.sensorReadingTimestamp,
        txId = reading.txId,
        egvInfo = reading.egvInfo,
        egvTxTime = reading.egvTxTime,
        urgentLowState = reading.urgentLowState,
        trendArrow = reading.trendArrow
    )

    /**
     * Every field except showEgv is read from reading, and showEgv comes from the argument.
     */
    constructor(showEgv: ShowEgv, reading: BaseSensorReading) : this(
        showEgv = showEgv,
        sensorReadingTimestamp = reading.sensorReadingTimestamp,
        txId = reading.txId,
        egvInfo = reading.egvInfo,
        egvTxTime = reading.egvTxTime,
        urgentLowState = reading.urgentLowState,
        trendArrow = reading.trendArrow
    )

}
