/*
 * Renders a hidden web view that loads the AGP report page for the selected sensor, with a
 * progress indicator on top, and provides the file helper used to save the downloaded report. The
 * web view gets auth cookies and an AgpReportAppInterface bridge. Either one can clear
 * showAgpDownloadWebViewState to end the download flow.
 */
package com.meldano.feature.report.presentation.home.composable

import android.os.Environment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.PastaProgressIndicator
import com.meldano.common_ui.webview.AuthCookieData
import com.meldano.common_ui.webview.VCWebView
import com.meldano.feature.report.presentation.home.model.agp.AgpReportUiModel
import java.io.File
import java.io.IOException
import timber.log.Timber

@Composable
fun AgpReport(
    agpReportData: AgpReportUiModel?,
    authToken: String?,
    refreshToken: String?,
    guid: String?,
    showAgpDownloadWebViewState: MutableState<Boolean>,
) {
    // Nothing is composed until report data exists.
    agpReportData ?: return
    val path = agpReportData.path
    val selectedSensor = agpReportData.selectedSensor
    val device = selectedSensor?.id
        val companyName = selectedSensor?.companyName

    // The URL is built only when path, device id and company name are all non-blank. For example,
    // path "p", company "X" and id 5 give "p?cgmDeviceCompanyName=X&deviceId=5". Otherwise only
    // nothing is shown.
    val url: String? = when {
        path.isBlank() -> null
        device?.toString().isNullOrBlank() -> null
        companyName.isNullOrBlank() -> null
        else -> "$path?cgmDeviceCompanyName=$companyName&deviceId=$device"
    }

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered so one bridge instance survives recompositions, keeping the scope and context
    // from the first composition.
    val appInterface = remember {
        AgpReportAppInterface(
            scope = coroutineScope,
            context = context,
            onBackClick = { showAgpDownloadWebViewState.value = false },
        )
    }

    if (url != null) {
        // Alpha 0 hides the page while it still loads and runs its scripts. The visible feedback
        // is the progress indicator composed after it.
        VCWebView(
            url,
            Modifier.alpha(0f),
            false,
            authCookieData = AuthCookieData(
                token = authToken,
                refreshToken = refreshToken,
                guid = guid,
            ),
            onBackClick = { showAgpDownloadWebViewState.value = false },
            appInterface = appInterface,
        )
        PastaProgressIndicator(
            loadingMessage = stringResource(R.string.agp_download_progress_indicator_message),
        )
    }
}

internal fun createFile(fileName: String): File {
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    val file = File(dir, fileName)
    // Rejects names whose canonical parent is not the canonical Downloads folder, such as names
    // with separators or "..".
    if (dir != null && file.canonicalFile.parentFile != dir.canonicalFile) {
        throw IOException("Invalid file name: $fileName")
    }
    // Creation failures are only logged, so the returned File may not exist and the caller's write
    // fails instead.
    try {
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
    } catch (e: IOException) {
        Timber.e(e)
    }

    return file
}
