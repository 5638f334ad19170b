/*
 * Launches a caller-supplied API call on the IO dispatcher, sets a progress flag around it, then
 * passes the result to one callback chosen by response kind. The flag is a single flow shared by
 * every load on an instance and by setShowProgress.
 */
package com.meldano.global.domain

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.response.ErrorDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DataLoaderImpl : DataLoader {
    private val _showProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val showProgress: StateFlow<Boolean> = _showProgress.asStateFlow()


    override fun <T> CoroutineScope.loadData(
        call: suspend () -> ApiResponse<T>,
        onSuccess: suspend (data: T) -> Unit,
        onError: suspend (error: ErrorDto) -> Unit,
        onNetworkError: suspend () -> Unit,
        onComplete: suspend () -> Unit,
        useProgress: Boolean
    ) {
        launch {
            if (useProgress) _showProgress.value = true

            // The call runs off the caller's dispatcher, and the callbacks run afterwards in the
            // launched coroutine's context.
            val response = withContext(Dispatchers.IO) {
                call()
            }

            // The flag is cleared and onComplete runs before the outcome callback.
            if (useProgress) _showProgress.value = false
            onComplete()

            when (response) {
                is ApiResponse.Success -> onSuccess(response.data)
                is ApiResponse.Failure.HttpError -> onError(
                    response.error ?: ErrorDto(response.statusCode, response.statusMessage, null)
                )

                is ApiResponse.Failure.NetworkError -> onNetworkError()
                else -> onError(ErrorDto(null, response.getMessageOrNull(), null))
            }
        }
    }

    override fun setShowProgress(value: Boolean) {
        _showProgress.value = value
    }
}
