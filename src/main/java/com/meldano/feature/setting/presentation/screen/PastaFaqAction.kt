/*
 * Opens the FAQ page as an in-app browser deep link and calls the handler only when the conversion
 * returns non-null.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

internal class PastaFaqAction(private val handleDeepLink: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        WebViewUrl.PASTA_FAQ.url.toInAppBrowserDeepLink()?.let(handleDeepLink)
    }
}
