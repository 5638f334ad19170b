/*
 * Builds a click handler that logs the more_healthdevice analytics event and then calls the
 * supplied navigation callback, in that order.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

/**
 * 이벤트를 기록하고 건강기기 연결 화면으로 이동
 */
fun connectHealthDeviceAction(navigateToConnectHealthDevice: () -> Unit): () -> Unit {
    return {
        AnalyticsEventType.more_healthdevice.trackWithReceiver()
        navigateToConnectHealthDevice.invoke()
    }
}
