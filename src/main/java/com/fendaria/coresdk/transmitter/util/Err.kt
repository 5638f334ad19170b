/*
 * The failure side of Result carries only an error, and its value is always null.
 */
package com.fendaria.coresdk.transmitter.util

class Err<E>(override val error: E) : Result<Nothing, E>() {

    override val value: Nothing? = null
}
