/*
 * Turns the channel page URL into an in-app browser deep link and passes it to the handler only
 * when that link is non-null.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

internal class KakaoTalkChannelAction(
    private val handleDeepLink: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        WebViewUrl.PASTA_KAKAOTALK_CHANNEL.url.toInAppBrowserDeepLink()?.let(handleDeepLink)
    }
}
