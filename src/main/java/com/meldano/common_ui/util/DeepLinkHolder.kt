package com.meldano.common_ui.util

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A deep link that opened the app: its path without the leading "/" (compared with route
 * strings such as "diary") and its query parameters.
 */
data class DeepLinkData(
    val path: String,
    val parameters: Map<String, String>,
) {
    operator fun get(key: String): String? = parameters[key]
}

/**
 * Keeps the last deep link until the screen it is meant for takes it. The navigation layer sets it
 * before it navigates; the destination's view model reads it once with disposeDeepLink.
 */
object DeepLinkHolder {
    private val _deepLinkData = MutableStateFlow<DeepLinkData?>(null)
    val deepLinkData: StateFlow<DeepLinkData?> = _deepLinkData.asStateFlow()

    fun setDeepLink(uri: Uri) {
        _deepLinkData.value = DeepLinkData(
            path = uri.path?.removePrefix("/").orEmpty(),
            parameters = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() },
        )
    }

    /**
     * Returns the held deep link and clears it when its path is path; otherwise returns null and
     * keeps it for its own destination.
     */
    fun disposeDeepLink(path: String): DeepLinkData? {
        val data = _deepLinkData.value ?: return null
        if (data.path != path) return null
        return data.takeIf { _deepLinkData.compareAndSet(it, null) }
    }
}
