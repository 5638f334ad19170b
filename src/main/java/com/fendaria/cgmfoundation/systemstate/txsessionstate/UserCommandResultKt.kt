@file:JvmName("UserCommandResultKt")

package com.fendaria.cgmfoundation.systemstate.txsessionstate

import support.findResult

// region Extension Methods

/**
 * Gets the calibration result from a list of results.
 */
val List<UserCommandResult>.calibrateResult: UserCommandResult?
    get() = findResult(UserCommandType.Calibrate)

/**
 * Gets the start result from a list of results.
 */
val List<UserCommandResult>.startResult: UserCommandResult?
    get() = findResult(UserCommandType.Start)

/**
 * Gets the stop result from a list of results.
 */
val List<UserCommandResult>.stopResult: UserCommandResult?
    get() = findResult(UserCommandType.Stop)

// endregion
