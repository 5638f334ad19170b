package com.meldano.common_ui

import androidx.annotation.DrawableRes

/**
 * Out-variance lets the states without data, typed Nothing, be assigned to UiState of any T.
 */
sealed class UiState<out T> {

    // 기본 상태
    data object Idle : UiState<Nothing>()

    // 로딩 중
    data object Loading : UiState<Nothing>()

    // 로딩 중 진행도 100분률 (붙일 메시지)
    data class Progress(
        val percent: Float,
        val message: String? = null,
    ) : UiState<Nothing>()

    // 데이터 없음
    data object Empty : UiState<Nothing>()

    // 성공 (데이터 포함)
    data class Success<T>(val data: T) : UiState<T>()

    // 에러 (메시지 추가)
    data class Error(
        val message: String?,
        val isNetworkError: Boolean = false,
        @DrawableRes val drawableRes: Int? = null
    ) : UiState<Nothing>()
}
