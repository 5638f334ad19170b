/*
 * Turns several transmitter state shapes into one flat SensorReading, copying the same six reading
 * fields from a BaseSensorReading or from explicit values. Each constructor also sets an algorithm
 * state, and they differ mainly in where it comes from: passed in, fixed to nominal, derived from
 * a session state, or taken from a model. Every constructor assigns all seven properties, so a
 * built instance has none left uninitialized.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

class SensorReadingHelper : SensorReading {
    /**
     * These lateinit properties are only safe because every constructor assigns them; a new
     * constructor that skips one would make reading that property throw
     * UninitializedPropertyAccessException.
     */
    override lateinit var sensorReadingTimestamp: CalculatedTime
    override lateinit var txId: String
    override lateinit var egvInfo: EgvInfo
    /**
     * Holds a 0u default instead of being lateinit, but every constructor overwrites it with the
     * source value.
     */
    override var egvTxTime: UInt = 0u
    override lateinit var urgentLowState: UrgentLowState
    override lateinit var trendArrow: TrendArrow
    override lateinit var algorithmState: TxAlgorithmState

    /**
     * The caller supplies the algorithm state separately, and nothing checks that it matches the
     * reading.
     */
    constructor(txAlgorithmState: TxAlgorithmState, sensorReading: BaseSensorReading) {
        this.algorithmState = txAlgorithmState
        this.sensorReadingTimestamp = sensorReading.sensorReadingTimestamp
        this.txId = sensorReading.txId
        this.egvInfo = sensorReading.egvInfo
        this.egvTxTime = sensorReading.egvTxTime
        this.urgentLowState = sensorReading.urgentLowState
        this.trendArrow = sensorReading.trendArrow
    }

    /**
     * Internal constructor that takes every field explicitly.
     */
    internal constructor(
        algorithmState: TxAlgorithmState,
        sensorReadingTimestamp: CalculatedTime,
        txId: String,
        egvInfo: EgvInfo,
        egvTxTime: UInt,
        urgentLowState: UrgentLowState,
        trendArrow: TrendArrow
    ) {
        this.algorithmState = algorithmState
        this.sensorReadingTimestamp = sensorReadingTimestamp
        this.txId = txId
        this.egvInfo = egvInfo
        this.egvTxTime = egvTxTime
        this.urgentLowState = urgentLowState
        this.trendArrow = trendArrow
    }

    constructor(txInSessionNominalModel: TxInSessionNominalModel) {
        // The algorithm state is always InSession(Nominal) here, whatever the model holds besides
        // its reading.
        this.algorithmState = TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Nominal)
        this.sensorReadingTimestamp = txInSessionNominalModel.sensorReading.sensorReadingTimestamp
        this.txId = txInSessionNominalModel.sensorReading.txId
        this.egvInfo = txInSessionNominalModel.sensorReading.egvInfo
        this.egvTxTime = txInSessionNominalModel.sensorReading.egvTxTime
        this.urgentLowState = txInSessionNominalModel.sensorReading.urgentLowState
        this.trendArrow = txInSessionNominalModel.sensorReading.trendArrow
    }

    constructor(txInSessionState: TxInSessionState) {
        // The when is used as an expression with no else branch, so it must be exhaustive. Adding
        // a TxInSessionState subtype means adding a branch here.
        val txBaseReading: BaseSensorReading = when(txInSessionState) {
            is TxInSessionState.Warmup -> txInSessionState.model.sensorReading
            is TxInSessionState.Nominal -> txInSessionState.model.sensorReading
            is TxInSessionState.Invalid -> txInSessionState.model.sensorReading
        }
        // The algorithm state comes from the session state itself, not from the extracted reading.
        this.algorithmState = txInSessionState.getAsAlgorithmState()
        this.sensorReadingTimestamp = txBaseReading.sensorReadingTimestamp
        this.txId = txBaseReading.txId
        this.egvInfo = txBaseReading.egvInfo
        this.egvTxTime = txBaseReading.egvTxTime
        this.urgentLowState = txBaseReading.urgentLowState
        this.trendArrow = txBaseReading.trendArrow
    }

    constructor(txOutOfSessionModel: TxOutOfSessionModel) {
        // The model's out-of-session algorithm state is copied unchanged.
        this.algorithmState = txOutOfSessionModel.outOfSessionAlgorithmState
        this.sensorReadingTimestamp = txOutOfSessionModel.sensorReading.sensorReadingTimestamp
        this.txId = txOutOfSessionModel.sensorReading.txId
        this.egvInfo = txOutOfSessionModel.sensorReading.egvInfo
        this.egvTxTime = txOutOfSessionModel.sensorReading.egvTxTime
        this.urgentLowState = txOutOfSessionModel.sensorReading.urgentLowState
        this.trendArrow = txOutOfSessionModel.sensorReading.trendArrow
    }

    constructor(txSignalLossModel: TxSignalLossModel) {
        // Builds a new InSession around the model's inner inSession value instead of reusing the
        // model's state object.
        this.algorithmState = TxAlgorithmState.InSession(txSignalLossModel.inSessionAlgorithmState.inSession)
        this.sensorReadingTimestamp = txSignalLossModel.sensorReading.sensorReadingTimestamp
        this.txId = txSignalLossModel.sensorReading.txId
        this.egvInfo = txSignalLossModel.sensorReading.egvInfo
        this.egvTxTime = txSignalLossModel.sensorReading.egvTxTime
        this.urgentLowState = txSignalLossModel.sensorReading.urgentLowState
        this.trendArrow = txSignalLossModel.sensorReading.trendArrow
    }
}
