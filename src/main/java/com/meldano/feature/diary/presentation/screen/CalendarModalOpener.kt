/*
 * Invoking it sets the shared calendar-modal flag to true, so observers show the modal.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState

private class CalendarModalOpener(
    private val isShowCalendarModal: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isShowCalendarModal.value = true
    }
}
