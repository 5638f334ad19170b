/*
 * Build UiState.Error values whose message is read from a string resource through
 * AccessResourceUseCase, each with a default resource id that callers may override.
 */
package com.meldano.global.domain.model

import androidx.annotation.StringRes
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.global.domain.usecase.AccessResourceUseCase

/**
 * Only this builder sets isNetworkError to true; the server and unknown builders leave it unset.
 */
fun getNetworkErrorState(
    resource: AccessResourceUseCase,
    @StringRes resId: Int = R.string.network_error
): UiState.Error =
    UiState.Error(message = resource.string(resId), isNetworkError = true)

fun getServerErrorState(
    resource: AccessResourceUseCase,
    @StringRes resId: Int = R.string.server_error
): UiState.Error =
    UiState.Error(message = resource.string(resId))

fun getUnknownErrorState(
    resource: AccessResourceUseCase,
    @StringRes resId: Int = R.string.unknown_error
): UiState.Error =
    UiState.Error(message = resource.string(resId))
