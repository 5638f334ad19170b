package com.fendaria.cgmfoundation.systemstate.txsessionstate

/**
 * [SensorReading] Represents a sensor reading together with its algorithm state.
 */
interface SensorReading : BaseSensorReading {
    val algorithmState: TxAlgorithmState
}
