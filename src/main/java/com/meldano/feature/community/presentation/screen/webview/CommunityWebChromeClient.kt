/*
 * Routes WebView permission requests and file-chooser requests to lambdas supplied by the caller,
 * so the hosting screen decides how media access is granted and how files are picked.
 */
package com.meldano.feature.community.presentation.screen.webview

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.google.accompanist.web.AccompanistWebChromeClient

class CommunityWebChromeClient(
    private val onFileChoose: (ValueCallback<Array<Uri>>?, List<String>?) -> Unit,
    private val handleMediaPermission: (PermissionRequest?) -> Unit
) : AccompanistWebChromeClient() {

    /**
     * The request is forwarded unchanged and may be null.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        handleMediaPermission(request)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // The accept types become a list, or null when there are no params. Returning true tells
        // WebView the chooser is handled, so filePathCallback must later be invoked.
        onFileChoose(filePathCallback, fileChooserParams?.acceptTypes?.toList())
        return true
    }
}
