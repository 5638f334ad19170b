/*
 * Failure case of Result: it carries an error of type E, and its value is always null.
 */
package com.fendaria.coresdk.transmitterG7.util

class Err<E>(override val error: E) : Result<Nothing, E>() {
    override val value: Nothing? = null
}
