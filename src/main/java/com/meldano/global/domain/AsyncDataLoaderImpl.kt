/*
 * Runs an API call on the IO dispatcher inside the caller's scope and sends its outcome to one of
 * several suspend callbacks, all of which also run on the IO dispatcher. When asked, it raises a
 * progress flag around the call. All loads on one instance share that single flag, and
 * setShowProgress can also set it directly.
 */
package com.meldano.global.domain

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.response.ErrorDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AsyncDataLoaderImpl : DataLoader {
    private val _showProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val showProgress: StateFlow<Boolean> = _showProgress.asStateFlow()

    override fun <T> CoroutineScope.loadData(
        call: suspend () -> ApiResponse<T>,
        onSuccess: suspend (T) -> Unit,
        onError: suspend (ErrorDto) -> Unit,
        onNetworkError: suspend () -> Unit,
        onComplete: suspend () -> Unit,
        useProgress: Boolean,
    ) {
        launch(Dispatchers.IO) {
            if (useProgress) {
                _showProgress.value = true
            }
            val response = call()
            if (useProgress) {
                _showProgress.value = false
            }
            // onComplete runs after progress is cleared and before any result callback, for every
            // response type.
            onComplete()
            when (response) {
                is ApiResponse.Success -> onSuccess(response.data)
                is ApiResponse.Failure.HttpError -> {
                    // An HTTP failure with no parsed error body gets an ErrorDto built from its
                    // status code and message.
                    val error = response.error
                        ?: ErrorDto(
                            response.statusCode,
                            response.statusMessage,
                            null,
                        )
                    onError(error)
                }
                is ApiResponse.Failure.NetworkError -> {
                    onNetworkError()
                }
                else -> {
                    // Any other ApiResponse type goes to onError with only its message, which may
                    // be null.
                    onError(ErrorDto(null, response.getMessageOrNull(), null))
                }
            }
        }
    }

    override fun setShowProgress(value: Boolean) {
        _showProgress.value = value
    }
}
