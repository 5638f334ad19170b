/*
 * Chains a step that runs only on success; an error passes through unchanged.
 */
package com.fendaria.coresdk.transmitterG7.util

inline fun <T, E, R> Result<T, E>.continueWith(onSuccess: (T) -> Result<R, E>): Result<R, E> {
    return when (this) {
        is Ok -> onSuccess(value) as Result<R, E>
        is Err -> this as Result<R, E>
    }
}
