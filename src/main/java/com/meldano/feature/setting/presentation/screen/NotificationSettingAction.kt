/*
 * Wraps the navigation callback in a lambda that only forwards the call.
 */
package com.meldano.feature.setting.presentation.screen

/**
 * 알림 설정 화면으로 이동
 */
fun notificationSettingAction(navigateToNotificationSetting: () -> Unit): () -> Unit {
    return {
        navigateToNotificationSetting.invoke()
    }
}
