/*
 * Answers file-input requests from web pages by opening a system document picker limited to PDF
 * and common image types. It then hands the page's callback to onFileChoose, so completing that
 * callback is up to the caller.
 */
package com.meldano.common_ui.webview

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.activity.result.ActivityResultLauncher

import com.google.accompanist.web.AccompanistWebChromeClient

class VCWebChromeClient(
  private val launcher: ActivityResultLauncher<Intent>,
  private val onFileChoose: (ValueCallback<Array<Uri>>) -> Unit,
) : AccompanistWebChromeClient() {
  private var fileAcceptMimeTypes: List<String> = emptyList()

  private fun createChooserIntent(): Intent {
    val mimeTypes = arrayOf(
      "application/pdf",
      "image/gif",
      "image/png",
      "image/jpeg",
      "image/bmp",
    )

    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
      addCategory(Intent.CATEGORY_OPENABLE)
      // The wildcard type lets EXTRA_MIME_TYPES do the actual filtering.
      type = "*/*"
      putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    }
    return Intent.createChooser(intent, null)
  }

  override fun onShowFileChooser(
    webView: WebView?,
    filePathCallback: ValueCallback<Array<Uri>>?,
    fileChooserParams: WebChromeClient.FileChooserParams?,
  ): Boolean {
    // With no callback there is nothing to return files to, so the request is declined.
    if (filePathCallback == null) return false
    fileAcceptMimeTypes = fileChooserParams?.acceptTypes?.toList().orEmpty()
    val intent: Intent = createChooserIntent()

    launcher.launch(intent)
    onFileChoose(filePathCallback)

    // Returning true tells WebView that this client has taken over the callback and must invoke
    // it.
    return true
  }

}
