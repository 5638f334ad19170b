/*
 * Success case of Result: it carries a value, and error is always null.
 */
package com.fendaria.coresdk.transmitterG7.util

class Ok<T>(override val value: T) : Result<T, Nothing>() {
    override val error: Nothing? = null
}
