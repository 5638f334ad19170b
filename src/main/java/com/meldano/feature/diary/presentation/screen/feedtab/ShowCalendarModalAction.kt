/*
 * Callback that opens the calendar modal by setting the shared isShowCalendarModal flag to true.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import androidx.compose.runtime.MutableState

class ShowCalendarModalAction(
    private val isShowCalendarModal: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        isShowCalendarModal.value = true
    }
}
