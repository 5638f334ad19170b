/*
 * Mutable TxPairedModel whose list fields default to null, so only transmitterInfo must be given.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

class TxPairedModelHelper(
    override var transmitterInfo: TransmitterInfo,
    override var pendingUserCommands: List<PendingUserCommand>? = null,
    override var commandResults: List<UserCommandResult>? = null,
    override var errors: List<TxError>? = null
): TxPairedModel {

    /**
     * Assigns the source's references, so both objects hold the same list instances.
     */
    constructor(state: TxPairedModel) : this(
        transmitterInfo = state.transmitterInfo,
        pendingUserCommands = state.pendingUserCommands,
        commandResults = state.commandResults,
        errors = state.errors
    )
}
