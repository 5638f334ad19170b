/*
 * Builds UiState.Error values: a network error with no message and the flag true, or a server
 * error whose message and image come from an error code that may be null.
 */
@file:JvmName("ErrorUiStateKt")

package com.meldano.feature.friend.presentation.model

import com.meldano.common_ui.UiState
import com.meldano.feature.friend.domain.FriendError
import com.meldano.global.domain.usecase.AccessResourceUseCase

fun getNetworkErrorState(): UiState.Error = UiState.Error(null, true)

/**
 * drawableRes is null when FriendError has no entry for the code.
 */
fun getServerErrorState(resource: AccessResourceUseCase, code: Int?) = UiState.Error(
    message = resource.string(FriendError.getMessageRes(code)),
    drawableRes = FriendError[code]?.drawableRes
)
