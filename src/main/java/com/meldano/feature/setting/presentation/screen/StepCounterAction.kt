package com.meldano.feature.setting.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * 스텝카운터 화면으로 이동 또는 다이얼로그 표시
 */
fun stepCounterAction(
    navigateToStepCounter: () -> Unit,
    isShowStepCounterOnDialog: MutableState<Boolean>,
    isStepCounterRegisteredDelegate: State<Boolean>,
): () -> Unit {
    return {
        // The state is read at tap time rather than when the lambda is built, so later
        // registration changes apply.
        if (isStepCounterRegisteredDelegate.value) {
            // 스텝 카운터 등록된 경우, 스텝 카운터 화면으로 이동
            navigateToStepCounter.invoke()
        } else {
            // 스텝 카운트 미등록 된 경우, 다이얼로그 표출
            isShowStepCounterOnDialog.value = true
        }
    }
}
