package com.fendaria.coresdk.transmitter.util

/**
 * A Result represents either success or failure (operating a bit like the Rusts Result monad).
 *
 * A Result is either [Ok] which contains a [value],
 * representing success and containing a value, or it is [Err], which
 * represents failure and contains a an [error].
 *
 * @param T Type of the value that this Result can contain ([Ok])
 * @param E Type of the error that this Result can contain ([Err]).
 *
 */
sealed class Result<out T, out E> {

    /**
    * Returns the contained [Ok] value or null if its an [Err].
    */
    abstract val value: T?

    /**
     * Returns the contained [Err] error value or null if its an [Ok].
     */
    abstract val error: E?

    /**
     * Returns the result of applying either the [onSuccess] or the [onError] function to the encapsulated value
     * depending on it being an instance of [Ok] or [Err].
     */
    inline fun <R> handle(onSuccess: (T) -> R, onError: (E) -> R): R {
        return when (this) {
            is Ok -> onSuccess(this.value)
            is Err -> onError(this.error)
        }
    }

    /**
     * Returns the result of the given [block] applied to the error if there is one, or null otherwise.
     */
    inline fun <R> onError(block: (E) -> R): R? {
        return error?.let { return block(it) }
    }

    /**
     * Returns the result of the given [block] applied to the value if there is one, or null otherwise.
     */
    inline fun <R> onSuccess(block: (T) -> R): R? {
        return value?.let(block)
    }

}
