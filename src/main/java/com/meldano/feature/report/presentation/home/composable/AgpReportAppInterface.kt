/*
 * Bridges the hidden report web view to native code. requestPdf posts the page's PDF function
 * call, and pdfDownload is the JavaScript-callable entry that receives a data URL. pdfDownload
 * decodes the Base64 body into a new file in Downloads and registers it with the media scanner. It
 * then opens the file in a PDF viewer, or falls back to a document picker when no viewer resolves.
 * Whether it succeeds or fails, it shows a result toast and calls onBackClick.
 */
package com.meldano.feature.report.presentation.home.composable

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.core.content.FileProvider
import com.meldano.common_ui.R
import com.meldano.common_ui.webview.AppInterface
import com.meldano.common_ui.webview.FunctionType
import com.meldano.common_ui.webview.WebInterface
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class AgpReportAppInterface(
    scope: CoroutineScope,
    private val context: Context,
    private val onBackClick: () -> Unit,
) : AppInterface(scope) {

    @JavascriptInterface
    @SuppressLint("QueryPermissionsNeeded")
    fun pdfDownload(value: String) {
        // JavaScript interface calls arrive off the main thread, so the work is posted to the
        // view. With a null webView nothing runs, including the toast and the close.
        val webView = this.webView
        webView?.post {
            var toastMessage = R.string.agp_download_success
            try {
                // The extension is the text between the first '/' and the first ';'. For
                // "data:application/pdf;base64,..." that is "pdf", giving a name like
                // "<millis>.pdf". A value with no ';' throws and is handled as a failure.
                val type = value.substring(value.indexOf("/") + 1, value.indexOf(";"))
                val file = createFile("${System.currentTimeMillis()}.$type")
                // Everything after the first comma is taken as the Base64 body.
                val dataPdf = value.substring(value.indexOf(",") + 1)
                val pdfAsBytes = Base64.decode(dataPdf, Base64.DEFAULT)
                FileOutputStream(file).use { os ->
                    os.write(pdfAsBytes)
                }

                // Makes the file visible to other apps. The completion callback is ignored.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(file.toString()),
                    arrayOf("application/pdf"),
                ) { _, _ -> }

                // The authority must match a FileProvider declared as "<package>.provider" whose
                // paths cover Downloads, otherwise this throws.
                val uri = FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".provider",
                    file,
                )
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, "application/pdf")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // A viewer is started only if one resolves. The fallback opens the system picker
                // for PDFs, not this specific file.
                val isIntentSafe = intent.resolveActivity(context.packageManager) != null
                if (isIntentSafe) {
                    context.startActivity(intent)
                } else {
                    val downloadIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    downloadIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    downloadIntent.type = "application/pdf"
                    context.startActivity(downloadIntent)
                }
            } catch (e: Exception) {
                Timber.e(e)
                // An empty string is sent when the exception has no message.
                AnalyticsEventType.debug_webview_error.trackWithReceiver(mapOf("error" to (e.message ?: "")))
                toastMessage = R.string.agp_download_failed
            } finally {
                // Runs on both paths, so every attempt that reaches the view ends the flow.
                Toast.makeText(context, context.getString(toastMessage), Toast.LENGTH_SHORT).show()
                onBackClick.invoke()
            }
        }
    }

    @JavascriptInterface
    fun requestPdf() {
        // Builds the call string for the PDF function and posts it to the page through the base
        // class.
        super.postFunctionToWeb(WebInterface.createFunctionString<String>(FunctionType.Pdf.functionName))
    }
}
