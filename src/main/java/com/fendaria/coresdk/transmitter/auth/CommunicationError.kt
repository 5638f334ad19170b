/*
 * A G6AuthResult with the given message, or COMMUNICATION_ERROR when null.
 */
package com.fendaria.coresdk.transmitter.auth

class CommunicationError(message: String?) : G6AuthResult(message ?: COMMUNICATION_ERROR)
