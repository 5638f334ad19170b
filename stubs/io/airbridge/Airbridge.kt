// Stand-in for the Airbridge attribution SDK, which no registry reachable here serves. It sends
// nothing: it keeps the user id and the events it is given in memory and hands a deep link found in
// an intent's data straight to the callback, once per intent as the SDK does, so the app runs under
// Robolectric. Only the members AirbridgeManager calls.
package io.airbridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

object Airbridge {
    var context: Context? = null
        private set
    var userId: String? = null
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    private val handled = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Intent, Boolean>())

    fun initialize(context: Context, appName: String, appToken: String) {
        this.context = context.applicationContext
    }

    fun trackEvent(category: String, attributes: Map<String, Any?>? = null) {
        events += category to (attributes ?: emptyMap())
    }

    fun clearUser() {
        userId = null
    }

    fun handleDeeplink(intent: Intent?, onSuccess: (Uri) -> Unit, onFailure: (Throwable) -> Unit, onComplete: () -> Unit): Boolean {
        val uri = intent?.data?.takeIf { handled.add(intent) }
        try {
            if (uri != null) onSuccess(uri)
        } catch (e: Exception) {
            onFailure(e)
        } finally {
            onComplete()
        }
        return uri != null
    }

    fun setWebInterface(webView: WebView, webToken: String) = Unit
}
