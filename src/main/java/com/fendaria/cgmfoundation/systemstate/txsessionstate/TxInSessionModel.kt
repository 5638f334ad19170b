/*
 * Read-only view of a paired transmitter's in-session data: sensor timing, calibration permission,
 * the latest reading and optional expiration details.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

interface TxInSessionModel : TxPairedModel {
    val sensorStartTime: CalculatedTime?
    val warmupEndTime: CalculatedTime?
    val areCalibrationsPermitted: Boolean
    val sensorReading: BaseSensorReading
    val expirationInfo: IExpirationInfo?
}
