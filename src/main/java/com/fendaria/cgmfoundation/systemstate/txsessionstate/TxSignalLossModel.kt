/*
 * Defines the signal-loss state of a paired transmitter session, plus two extensions: a fixed
 * calibration rule and an equality check over selected fields.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

/** A paired session whose transmitter is out of range: the last reading and session times are kept. */
interface TxSignalLossModel : TxPairedModel {
    val sensorReading: BaseSensorReading
    val expirationInfo: IExpirationInfo?
    val sensorStartTime: CalculatedTime?
    val warmupEndTime: CalculatedTime?
    val inSessionAlgorithmState: TxAlgorithmState.InSession
}

/**
 * Calibrations are never permitted while the signal is lost.
 */
val TxSignalLossModel.areCalibrationsPermitted: Boolean
    get() = false

/**
 * Compares transmitter info, pending commands, results, errors, start time and reading; expiration
 * info, warmup end and algorithm state are not compared.
 */
fun TxSignalLossModel.isEqualTo(rhs: TxSignalLossModel): Boolean =
    this.transmitterInfo.isEqualTo(rhs.transmitterInfo) &&
            (this.pendingUserCommands == rhs.pendingUserCommands) &&
            (this.commandResults == rhs.commandResults) &&
            (this.errors == rhs.errors) &&
            (this.sensorStartTime == rhs.sensorStartTime) &&
            this.sensorReading.isEqualTo(rhs.sensorReading)
