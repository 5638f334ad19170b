/*
 * Read-only view of a transmitter in a nominal session, with the same fields as TxInSessionModel
 * except that the reading is a NominalSensorReading. It also adds an equality check between two
 * such models.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

interface TxInSessionNominalModel : TxPairedModel {
    val sensorStartTime: CalculatedTime?
    val warmupEndTime: CalculatedTime?
    val areCalibrationsPermitted: Boolean
    val sensorReading: NominalSensorReading
    val expirationInfo: IExpirationInfo?
}

/**
 * True only when every compared field matches. warmupEndTime and expirationInfo are never
 * compared, so two models that differ only there count as equal.
 */
fun TxInSessionNominalModel.isEqualTo(rhs: TxInSessionNominalModel): Boolean {
    return !(!transmitterInfo.isEqualTo(rhs.transmitterInfo) ||
            pendingUserCommands != rhs.pendingUserCommands ||
            commandResults != rhs.commandResults ||
            errors != rhs.errors ||
            sensorStartTime != rhs.sensorStartTime ||
            areCalibrationsPermitted != rhs.areCalibrationsPermitted ||
            !sensorReading.isEqualTo(rhs.sensorReading))
}
