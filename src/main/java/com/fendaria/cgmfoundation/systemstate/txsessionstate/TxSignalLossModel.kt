package com.fendaria.cgmfoundation.systemstate.txsessionstate

val TxSignalLossModel.areCalibrationsPermitted: Boolean
    get() = false

fun TxSignalLossModel.isEqualTo(rhs: TxSignalLossModel): Boolean =
    this.transmitterInfo.isEqualTo(rhs.transmitterInfo) &&
            (this.pendingUserCommands == rhs.pendingUserCommands) &&
            (this.commandResults == rhs.commandResults) &&
            (this.errors == rhs.errors) &&
            (this.sensorStartTime == rhs.sensorStartTime) &&
            this.sensorReading.isEqualTo(rhs.sensorReading)
