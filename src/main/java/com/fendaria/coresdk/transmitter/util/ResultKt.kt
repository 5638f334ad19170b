@file:JvmName("ResultKt")

package com.fendaria.coresdk.transmitter.util

/**
 * Chains a function returning another [Result] iff this is successful.
 * If not successful, this [Err] is returned.
 */
fun <T, E, R> Result<T, E>.continueWith(onSuccess: (T) -> Result<R, E>): Result<R, E> {
    return if (this is Ok) {
        onSuccess(this.value)
    } else {
        this as Err
    }
}
