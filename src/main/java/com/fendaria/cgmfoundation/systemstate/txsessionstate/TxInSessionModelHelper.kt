/*
 * Mutable implementation of TxInSessionModel that wraps the sensor reading and expiration info in
 * helper objects. The secondary constructor copies any existing TxInSessionModel into it.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

class TxInSessionModelHelper(
    override var sensorStartTime: CalculatedTime? = null,
    override var warmupEndTime: CalculatedTime? = null,
    override var areCalibrationsPermitted: Boolean,
    sensorReading: BaseSensorReading,
    expirationInfo: IExpirationInfo? = null,
    override var transmitterInfo: TransmitterInfo,
    override var pendingUserCommands: List<PendingUserCommand>? = null,
    override var commandResults: List<UserCommandResult>? = null,
    override var errors: List<TxError>? = null,
) : TxInSessionModel {

    /**
     * Kept apart from expirationInfoHelper, so reassigning one of them does not update the other.
     */
    override var expirationInfo: IExpirationInfo? = expirationInfo

    /**
     * Null when no expiration info was passed in.
     */
    var expirationInfoHelper: ExpirationInfoHelper? =
        if (expirationInfo != null) ExpirationInfoHelper(
            expirationInfo
        ) else null

    var baseSensorReadingHelper: BaseSensorReadingHelper =
        BaseSensorReadingHelper(sensorReading)

    /**
     * Returns the helper itself, so assigning a new baseSensorReadingHelper changes what
     * sensorReading reports.
     */
    override val sensorReading: BaseSensorReading
        get() = baseSensorReadingHelper

    /**
     * Copies each field of the given model, and the primary constructor wraps its reading and
     * expiration info in new helper objects.
     */
    constructor(model: TxInSessionModel) :
            this(
                sensorStartTime = model.sensorStartTime,
                warmupEndTime = model.warmupEndTime,
                areCalibrationsPermitted = model.areCalibrationsPermitted,
                sensorReading = model.sensorReading,
                expirationInfo = model.expirationInfo,
                transmitterInfo = model.transmitterInfo,
                pendingUserCommands = model.pendingUserCommands,
                commandResults = model.commandResults,
                errors = model.errors,
            )
}
