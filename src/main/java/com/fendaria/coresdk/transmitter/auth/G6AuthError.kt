/*
 * Defines a G6AuthResult that carries a caller-supplied message and adds nothing else.
 */
package com.fendaria.coresdk.transmitter.auth

class G6AuthError(message: String): G6AuthResult(message)
