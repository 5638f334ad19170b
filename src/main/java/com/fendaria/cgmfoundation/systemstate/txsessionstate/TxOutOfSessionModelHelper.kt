/*
 * A mutable TxOutOfSessionModel that can be built from separate values or from another model.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

class TxOutOfSessionModelHelper(
    override var outOfSessionAlgorithmState: TxAlgorithmState.OutOfSession,
    sensorReading: BaseSensorReading,
    override var timestamp: CalculatedTime,
    override var transmitterInfo: TransmitterInfo,
    override var pendingUserCommands: List<PendingUserCommand>? = null,
    override var commandResults: List<UserCommandResult>? = null,
    override var errors: List<TxError>? = null,
) : TxOutOfSessionModel {

    /**
     * The given reading is passed into a new BaseSensorReadingHelper rather than stored directly,
     * and because this property is val, that helper cannot be swapped out later.
     */
    override val sensorReading: BaseSensorReading = BaseSensorReadingHelper(sensorReading)

    /**
     * This delegates to the primary constructor, so a copied model's reading is also wrapped
     * again. The lists are passed by reference and stay shared with the source.
     */
    constructor(model: TxOutOfSessionModel) : this(
        model.outOfSessionAlgorithmState,
        model.sensorReading,
        model.timestamp,
        model.transmitterInfo,
        model.pendingUserCommands,
        model.commandResults,
        model.errors
    )
}
