/*
 * Wraps a caught exception as one of three database error kinds, reusing its message.
 */
package com.fendaria.cgmfoundation.systemstate

sealed class DBError(message: String?) : Exception(message) {
    data class RecoverableSqlError(val e: Exception) : DBError(e.message)
    data class UnrecoverableSqlError(val e: Exception) : DBError(e.message)
    data class BadData(val e: Exception) : DBError(e.message)

    /**
     * Exhaustive when returns the wrapped exception; a new subclass needs a branch here.
     */
    internal val exception: Exception
        get() =
            when (this) {
                is RecoverableSqlError -> e
                is UnrecoverableSqlError -> e
                is BadData -> e
            }
}
