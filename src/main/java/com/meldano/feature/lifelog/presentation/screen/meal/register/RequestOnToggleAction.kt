/*
 * Writes the switch's new on/off value into the given MutableState, replacing the previous value
 * unconditionally.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.runtime.MutableState

/**
 * 요청 토글 값을 저장한다.
 */
internal class RequestOnToggleAction(
    private val isRequestOn: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(isOn: Boolean) {
        isRequestOn.value = isOn
    }
}
