/*
 * Handles a notification-setting result: clears the diagnosis screen's button loading flag, then
 * reloads settings and opens the bottom sheet on success, or toasts the error message.
 */
package com.meldano.feature.onboarding.presentation.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel

/**
 * 알림 설정 결과를 처리한다.
 * 버튼 로딩을 해제한 뒤, 성공하면 설정을 다시 불러오고 알림 설정 BottomSheet를 띄우며,
 * 오류면 메시지를 토스트로 보여준다.
 */
internal suspend fun handleNotificationSettingState(
    state: UiState<Unit>,
    notificationSettingViewModel: NotificationSettingViewModel,
    uiState: State<UiState<DiagnosisTypeState>>,
    showNotificationSettingBottomSheet: MutableState<Boolean>,
    context: Context
) {
    // The loading flag is cleared only when the screen state is a Success holding a
    // DiagnosisTypeState; otherwise this step is skipped.
    val currentState = (uiState.value as? UiState.Success<*>)?.data
    val diagnosisState = (currentState as? DiagnosisTypeState)
    diagnosisState?.isButtonLoading = false

    when (state) {
        is UiState.Success -> {

            // join suspends until the reload finishes, so the sheet opens only afterwards.
            notificationSettingViewModel.getSettings().join()
            showNotificationSettingBottomSheet.value = true
        }
        is UiState.Error -> {
            state.message?.let { SingleToast.show(context, it) }
        }
        else -> {}
    }
}
