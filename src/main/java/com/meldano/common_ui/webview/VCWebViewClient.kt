package com.meldano.common_ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.core.content.ContextCompat

import com.google.accompanist.web.AccompanistWebViewClient

import java.net.URISyntaxException

import timber.log.Timber

@SuppressLint("QueryPermissionsNeeded")
class VCWebViewClient(
  private val context: Context,
  private val onUrlChange: (url: String) -> Unit = {},
) : AccompanistWebViewClient() {
  // Runs on every history change, including reloads, so onUrlChange may see the same URL more than
  // once.
  override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
    url?.let { onUrlChange(it) }
    super.doUpdateVisitedHistory(view, url, isReload)
  }

  /**
   * WebView 내부에서 [intent://] 링크 클릭 시, 해당하는 앱을 로드하거나,
   * 해당하는 앱이 없는 경우 소스 코드 상에 포함된 fallback URL로 이동하는 기능이 구현되어있지 않음.
   *
   * 이에 코드상에 포함된 fallback url이 있으면 해당 url로 다시 로드하고,
   * fallback url도 없는 경우에는 플레이스토어로 이동하도록 구현함.
   */
  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    if (request.url.scheme == "intent") {
      try {
        val intent: Intent? = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)?.apply {
          addCategory(Intent.CATEGORY_BROWSABLE)
          // Adding BROWSABLE and clearing component and selector stops a page from addressing a
          // specific component. Only browsable activities can match.
          component = null
          selector = null
        }

        // 1. 해당하는 앱 있는 경우
        if (intent?.resolveActivity(context.packageManager) != null) {
          ContextCompat.startActivity(context, intent, null)
          return true
        }

        // 2. 지정된 fallbackUrl이 있는 경우, 다시 로드함
        val fallbackUrl = intent?.getStringExtra("browser_fallback_url")
        if (fallbackUrl != null &&
          Uri.parse(fallbackUrl).scheme?.lowercase().let { it == "http" || it == "https" }
        ) {
          view.loadUrl(fallbackUrl)
          return true
        }

        // 3. 1. (해당하는 앱이 없음) + 2. (fallback url이 없음: 코드 레벨에서 포함되지 않은 경우)
        val packageName: String? = intent?.`package`
        if (packageName.isNullOrBlank().not()) {
          val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
          if (fallbackIntent.resolveActivity(context.packageManager) != null) {
            ContextCompat.startActivity(context, fallbackIntent, null)
          }
          // Returns true even when no store app resolves, so WebView never loads the intent: URL
          // itself.
          return true
        }
      } catch (e: URISyntaxException) {
        Timber.e(e)
      }
    }
    // Reached for other schemes, unparsable URIs, and intents with no app, no fallback and no
    // package. WebView then loads the URL normally.
    return false
  }
}
