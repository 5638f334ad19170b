/*
 * Holds optional auth tokens, a guid and an app version code; NONE is the instance with every
 * field null.
 */
package com.meldano.common_ui.webview

data class AuthCookieData(
    val token: String? = null,
    val refreshToken: String? = null,
    val guid: String? = null,
    val appVersionCode: String? = null
) {
    companion object {
        val NONE = AuthCookieData()
    }
}
