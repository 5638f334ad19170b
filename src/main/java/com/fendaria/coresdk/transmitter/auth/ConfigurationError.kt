/*
 * A G6AuthResult with the caller's message, reported by G6AuthenticationError as Failed.
 */
package com.fendaria.coresdk.transmitter.auth

class ConfigurationError(message: String) : G6AuthResult(message)
