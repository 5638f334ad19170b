/*
 * Holds a value or an error and offers callbacks for each side.
 */
package com.fendaria.coresdk.transmitterG7.util

sealed class Result<out T, out E> {
    abstract val error: E?
    abstract val value: T?

    inline fun <R> handle(onSuccess: (T) -> R, onError: (E?) -> R): R {
        return when (this) {
            is Ok -> onSuccess(value)
            is Err -> onError(error)
        }
    }

    /**
     * Checks value for null, not the subclass, so a null success skips block.
     */
    inline fun <R> onSuccess(block: (T) -> R): R? {
        return value?.let { block(it) }
    }

    inline fun <R> onError(block: (E) -> R): R? {
        return error?.let { block(it) }
    }
}
