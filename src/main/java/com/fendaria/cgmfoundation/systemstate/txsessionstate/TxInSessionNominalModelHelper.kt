/*
 * Holds a mutable in-session nominal model, built from separate values or copied from another
 * TxInSessionNominalModel. The reading is wrapped in a NominalSensorReadingHelper, and an
 * ExpirationInfoHelper is made only when expiration info is given.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

class TxInSessionNominalModelHelper(
    sensorReading: NominalSensorReading,
    expirationInfo: IExpirationInfo? = null,
    sensorStartTime: CalculatedTime? = null,
    warmupEndTime: CalculatedTime? = null,
    override var areCalibrationsPermitted: Boolean,
    override var transmitterInfo: TransmitterInfo,
    pendingUserCommands: List<PendingUserCommand>? = null,
    commandResults: List<UserCommandResult>? = null,
    errors: List<TxError>? = null,
) : TxInSessionNominalModel {
    /**
     * Returns the wrapper built in init, not the reading passed in.
     */
    override val sensorReading: NominalSensorReading
        get() = nominalSensorReadingHelper

    override var expirationInfo: IExpirationInfo? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Passes each property of the given model to the primary constructor, so the helpers are built
     * from that model's values.
     */
    constructor(model: TxInSessionNominalModel): this(
        model.sensorReading,
        model.expirationInfo,
        model.sensorStartTime,
        model.warmupEndTime,
        model.areCalibrationsPermitted,
        model.transmitterInfo,
        model.pendingUserCommands,
        model.commandResults,
        model.errors
    )

    var nominalSensorReadingHelper: NominalSensorReadingHelper
    /**
     * Stays null without expiration info, and setting expirationInfo later does not rebuild it.
     */
    var expirationInfoHelper: ExpirationInfoHelper? = null

    override var pendingUserCommands: List<PendingUserCommand>? = null
    override var commandResults: List<UserCommandResult>? = null
    override var errors: List<TxError>? = null

    override var sensorStartTime: CalculatedTime? = null
    override var warmupEndTime: CalculatedTime? = null


    /**
     * Runs after the null initializers above, so its assignments win; placed above them, those
     * initializers would reset the values to null.
     */
    init {
        this.expirationInfo = expirationInfo
        nominalSensorReadingHelper = NominalSensorReadingHelper(sensorReading)
        expirationInfo?.let { this.expirationInfoHelper = ExpirationInfoHelper(expirationInfo) }
        this.sensorStartTime = sensorStartTime
        this.warmupEndTime = warmupEndTime
        this.areCalibrationsPermitted = areCalibrationsPermitted
        this.transmitterInfo = transmitterInfo
        this.pendingUserCommands = pendingUserCommands
        this.commandResults = commandResults
        this.errors = errors
    }

}
