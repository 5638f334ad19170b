/*
 * Declares a contract for running an API call in the caller's coroutine scope, sending its outcome
 * to callbacks and exposing a progress flag.
 */
package com.meldano.global.domain

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.response.ErrorDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface DataLoader {
    val showProgress: StateFlow<Boolean>

    fun setShowProgress(value: Boolean)

    /**
     * Every callback defaults to doing nothing, so callers pass only the outcomes they handle.
     */
    fun <T> CoroutineScope.loadData(
        call: suspend () -> ApiResponse<T>,
        onSuccess: suspend (data: T) -> Unit = {},
        onError: suspend (error: ErrorDto) -> Unit = {},
        onNetworkError: suspend () -> Unit = {},
        onComplete: suspend () -> Unit = {},
        useProgress: Boolean = true
    )
}
