/*
 * Hosts a login page in a WebView and steers its navigation through two Compose state flags shared
 * with the caller. Each navigation sets the progress flag, then does one of three things: it hands
 * a login-redirect URL to the callback, lets a URL that already carries the dropdown flag load, or
 * reloads the URL with country and dropdown parameters added. Page finish clears progress, and an
 * HTTP auth request or SSL error sets the error flag.
 */
package com.meldano.feature.cgm.presentation.screen.fendaria

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.google.accompanist.web.AccompanistWebViewClient
import timber.log.Timber

internal class FendariaWebViewClient(
    private val loginRedirectUrl: String,
    private val onLoginRedirected: (url: String) -> Unit,
    private val showProgress: MutableState<Boolean>,
    private val isError: MutableState<Boolean>
) : AccompanistWebViewClient() {

    private val tag = FendariaWebViewClient::class.java.simpleName

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        showProgress.value = true
        val url: String = request.url.toString()

        Timber.tag(tag).d("url: $url")

        // This is a prefix match, so any path or query after the redirect URL still counts, and
        // the view is hidden so the redirect page loads out of sight.
        return if (url.startsWith(loginRedirectUrl)) {
            view.visibility = View.INVISIBLE
            onLoginRedirected(url)
            false
        } else if (request.url.query?.contains("disableCountryDropdown=true") == true) {
            // Parameters already present: let the WebView load the URL as is.
            false
        } else {
            // Pin the login page to Korea and hide the country selector
            val append: String
            val fragmentIndex = url.indexOf('#')
            val base = if (fragmentIndex >= 0) url.substring(0, fragmentIndex) else url
            val fragment = if (fragmentIndex >= 0) url.substring(fragmentIndex) else ""
            if (base.contains("?")) {
                append = "&"
            } else {
                append = "?"
            }
            view.loadUrl(
                base.plus(append)
                    .plus("country=KR").plus("&")
                    .plus("disableCountryDropdown=true")
                    .plus(fragment)
            )
            // Returning true cancels the original navigation so only the rewritten URL is loaded.
            true
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?
    ) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
        isError.value = true
    }

    override fun onReceivedSslError(
        view: WebView?, handler: SslErrorHandler?, error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)
        isError.value = true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        showProgress.value = true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        showProgress.value = false
        super.onPageFinished(view, url)
    }
}
