package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

interface TxInSessionNominalModel : TxPairedModel {
    val sensorStartTime: CalculatedTime?
    val warmupEndTime: CalculatedTime?
    val areCalibrationsPermitted: Boolean
    val sensorReading: NominalSensorReading
    val expirationInfo: IExpirationInfo?
}
