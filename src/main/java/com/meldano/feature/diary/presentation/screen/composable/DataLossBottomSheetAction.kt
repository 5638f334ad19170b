/*
 * Click action for the data-loss bottom sheet: it passes the data-loss caution guide URL to the
 * injected deeplink handler, then logs the signal-loss info analytics event.
 */
package com.meldano.feature.diary.presentation.screen.composable

import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
internal class DataLossBottomSheetAction(
    private val handleDeeplink: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        handleDeeplink(WebViewUrl.CAUTION_DATALOSS_GUIDE.url)

        trackForEventType(AnalyticsEventType.sensor_error_signallossinfo)
    }

}
