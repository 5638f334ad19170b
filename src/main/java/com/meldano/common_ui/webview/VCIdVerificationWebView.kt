/*
 * Opens the identity verification page in VCWebView and, on each visited URL containing "regist"
 * (case-sensitive), passes that URL's mdl_tkn query value to onVerified.
 */
package com.meldano.common_ui.webview

import androidx.compose.runtime.Composable
import okhttp3.HttpUrl.Companion.toHttpUrl

private const val PARAMETER_FOR_STATE = "mdl_tkn"

@Composable
fun VCIdVerificationWebView(
  onVerified: (token: String) -> Unit,
) {
  VCWebView(
    url = WebViewUrl.ID_VERIFICATION_URL.url,
    onUrlChange = {
      if (it.contains(other = "regist", ignoreCase = false)) {
        // A missing parameter gives an empty token, not null.
        val token = it.toHttpUrl().queryParameter(PARAMETER_FOR_STATE).orEmpty()
        onVerified(token)
      }
    },
  )
}
