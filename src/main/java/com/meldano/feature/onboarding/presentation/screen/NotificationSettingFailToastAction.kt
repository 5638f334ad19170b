/*
 * When invoked, shows the stored message as a toast, then records the notification failure-toast
 * event; being private, it is visible only within this file.
 */
package com.meldano.feature.onboarding.presentation.screen

import android.content.Context
import com.meldano.common_ui.SingleToast
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType

/**
 * 알림 설정 실패 토스트를 띄우고 실패 토스트 이벤트를 추적한다.
 */
private class NotificationSettingFailToastAction(
    private val context: Context,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        SingleToast.show(context, message)
        trackForEventType(AnalyticsEventType.noti_bt_fail_toast)
    }
}
