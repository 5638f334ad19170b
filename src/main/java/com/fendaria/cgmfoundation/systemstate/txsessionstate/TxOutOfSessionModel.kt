/*
 * Describes a paired transmitter outside a session: its reading, its time and an algorithm state
 * that can be replaced.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

interface TxOutOfSessionModel : TxPairedModel {
    val sensorReading: BaseSensorReading
    val timestamp: CalculatedTime
    var outOfSessionAlgorithmState: TxAlgorithmState.OutOfSession
}
