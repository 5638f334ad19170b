/*
 * Opens the reset guide web page through the supplied deep-link handler, then records an analytics
 * event.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

internal class OpenResetGuideAction(
    private val handleDeepLink: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // If the URL yields no in-app browser deep link (null), navigation is skipped but the
        // event below is still tracked.
        WebViewUrl.SMART_CAP_INITIALIZE_GUIDE.url.toInAppBrowserDeepLink()?.let { deepLink ->
            handleDeepLink(deepLink)
        }
        AnalyticsEventType.mallya_connect_resetinfo.trackWithReceiver()
    }
}
