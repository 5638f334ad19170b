/*
 * Shows a short toast when an error state is present, picking one of the two supplied texts by the
 * error's network flag.
 */
package com.meldano.feature.diary.presentation.screen

import android.content.Context
import android.widget.Toast
import com.meldano.common_ui.UiState

/** 이벤트 리스트 Error 상태 시 에러 메시지 toast 표시 */
fun showErrorToastMessage(
    context: Context, eventListError: UiState.Error?,
    networkErrorToastMessage: String,
    unknownErrorToastMessage: String
) {
    // A null state means no error, so no toast is shown.
    eventListError?.let {
        // Any error that is not a network error shows the unknown-error text and ignores its own
        // message.
        val eventListErrorToastMessage =
            if (!it.isNetworkError) unknownErrorToastMessage else networkErrorToastMessage
        Toast.makeText(context, eventListErrorToastMessage, Toast.LENGTH_SHORT).show()
    }
}
