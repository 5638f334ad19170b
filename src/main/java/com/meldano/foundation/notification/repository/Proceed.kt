/*
 * Maps API responses to UiState and derives place-based notification ids.
 */
package com.meldano.foundation.notification.repository

import com.meldano.common_ui.UiState
import com.meldano.foundation.retrofit2.response.ApiResponse

/**
 * A null type becomes "" and a null id becomes 0, and Int addition wraps on overflow.
 */
fun getDirectNoticeNotificationId(placeType: String?, placeId: Int?) = runCatching {
    (placeType?:"").hashCode() + (placeId?:0)
}.getOrDefault(0)

fun <T : Any> proceed(response: ApiResponse<T>): UiState<T> =
    when (response) {
        is ApiResponse.Success<T> -> UiState.Success(response.data)
        is ApiResponse.Failure.NetworkError -> UiState.Error(response.message, true)
        is ApiResponse.Failure -> UiState.Error(response.message)
    }
