package com.meldano.feature.onboarding.presentation.screen

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType

/**
 * 알림 설정 저장 이벤트를 추적한 뒤 [nextRoute]에 따라 화면을 이동한다.
 * [nextRoute]가 null이면 백스택을 pop한다.
 */
internal fun trackNotificationSaveAndNavigate(
    nextRoute: String?,
    navigateToDiary: () -> Unit,
    navigateToConnectSensor: () -> Unit,
    popBackStack: () -> Unit
) {
    // The save event is tracked on every call, even when no navigation follows.
    trackForEventType(AnalyticsEventType.noti_bt_save)
    // Any route besides null, "diary" and "connectSensor" does nothing.
    when (nextRoute) {
        null -> popBackStack()
        "diary" -> navigateToDiary()
        "connectSensor" -> navigateToConnectSensor()
    }
}
