/*
 * Builds a mutable copy of a signal-loss session state. The primary constructor takes each value
 * and wraps the sensor reading and any expiration info in their helper types, so nested fields can
 * be changed too. The secondary constructor copies every field from an existing model through the
 * primary one.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

class TxSignalLossModelHelper(
    sensorReading: BaseSensorReading,
    expirationInfo: IExpirationInfo? = null,
    sensorStartTime: CalculatedTime? = null,
    warmupEndTime: CalculatedTime? = null,
    inSessionAlgorithmState: TxAlgorithmState.InSession,
    transmitterInfo: TransmitterInfo,
    pendingUserCommands: List<PendingUserCommand>? = null,
    commandResults: List<UserCommandResult>? = null,
    errors: List<TxError>? = null
) : TxSignalLossModel {

    /**
     * The reading is always held as a helper around the given reading. sensorReading returns this
     * same object, so replacing this field changes what sensorReading reports.
     */
    var baseSensorReadingHelper: BaseSensorReadingHelper = BaseSensorReadingHelper(sensorReading)
    override val sensorReading: BaseSensorReading
        get() = baseSensorReadingHelper

    override var expirationInfo: IExpirationInfo? = null
    override var sensorStartTime: CalculatedTime? = null
    override var warmupEndTime: CalculatedTime? = null
    override var inSessionAlgorithmState: TxAlgorithmState.InSession
    override var transmitterInfo: TransmitterInfo
    override var pendingUserCommands: List<PendingUserCommand>? = null
    override var commandResults: List<UserCommandResult>? = null
    override var errors: List<TxError>? = null

    init {
        // Expiration info stays null when none is given; otherwise it is wrapped rather than
        // stored directly.
        expirationInfo?.let {
            this.expirationInfo = ExpirationInfoHelper(it)
        }
        this.sensorStartTime = sensorStartTime
        this.warmupEndTime = warmupEndTime
        this.inSessionAlgorithmState = inSessionAlgorithmState
        this.transmitterInfo = transmitterInfo
        this.pendingUserCommands = pendingUserCommands
        this.commandResults = commandResults
        this.errors = errors
    }

    constructor(model: TxSignalLossModel) : this(
        model.sensorReading,
        model.expirationInfo,
        model.sensorStartTime,
        model.warmupEndTime,
        model.inSessionAlgorithmState,
        model.transmitterInfo,
        model.pendingUserCommands,
        model.commandResults,
        model.errors
    )
}
