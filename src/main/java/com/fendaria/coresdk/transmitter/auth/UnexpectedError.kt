/*
 * Passes the caller's message straight to G6AuthResult with no decoding step.
 */
package com.fendaria.coresdk.transmitter.auth

internal class UnexpectedError(message: String) : G6AuthResult(message)
