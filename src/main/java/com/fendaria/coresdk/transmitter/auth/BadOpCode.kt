/*
 * A G6AuthResult with BAD_OPCODE; G6AuthenticationError reports it as BadOpCode.
 */
package com.fendaria.coresdk.transmitter.auth

class BadOpCode : G6AuthResult(BAD_OPCODE)
