/*
 * Success case of Result: holds value, and error is always null.
 */
package com.fendaria.coresdk.transmitter.util

class Ok<T>(override val value: T) : Result<T, Nothing>() {
    override val error: Nothing? = null
}
