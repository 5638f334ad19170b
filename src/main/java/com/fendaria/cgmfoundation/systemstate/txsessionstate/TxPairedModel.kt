/*
 * Read-only contract for transmitter info plus nullable lists of pending commands, command results
 * and errors.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

interface TxPairedModel {
    val transmitterInfo: TransmitterInfo
    val commandResults: List<UserCommandResult>?
    val errors: List<TxError>?
    val pendingUserCommands: List<PendingUserCommand>?
}
