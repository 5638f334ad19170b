/*
 * Bridges a WebView's JavaScript and the app. The page calls goBack, which runs popBack on the
 * main dispatcher through the given scope. The app sends script through postFunctionToWeb, and its
 * result goes to onEvaluate. webView must be assigned first, or posting does nothing. Failures on
 * either path are logged and tracked as a debug_webview_error event.
 */
package com.meldano.common_ui.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

open class AppInterface(
    val scope: CoroutineScope,
    private val popBack: () -> Unit = { },
    private val onEvaluate: (WebView?, String) -> Unit = { _, _ -> }
) {
    var webView: WebView? = null

    // Crash 로그 수집
    val coroutineContext = Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)

        trackForEventType(
            eventType = AnalyticsEventType.debug_webview_error,
            properties = mapOf(
                "error" to (throwable.message ?: "")
            )
        )
    }

    @JavascriptInterface
    fun goBack() {
        // JavaScript interface methods are not called on the main thread, so popBack is launched
        // on Dispatchers.Main; an exception there goes to the handler.
        scope.launch(context = coroutineContext) {
            popBack()
        }
    }

    /**
     * 웹에 인터페이스를 실행합니다.
     * @param functionStr : 함수명
     */
    fun postFunctionToWeb(functionStr: String) {
        // evaluateJavascript is queued onto the WebView's UI thread through post.
        webView?.post {
            try {
                webView?.evaluateJavascript(functionStr) { value ->
                    onEvaluate(webView, value)
                }
            } catch (e: Exception) {
                Timber.e(e)
                trackForEventType(
                    eventType = AnalyticsEventType.debug_webview_error,
                    properties = mapOf(
                        "error" to (e.message ?: "")
                    )
                )
            }
        }
    }
}
