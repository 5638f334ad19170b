/*
 * Fetches the report through the repository and maps it to the AGP UI model. It then loads the
 * sensor's report page over HTTP with the access-token cookie and pulls out the data URL the page
 * passes to pdfDownload. That URL goes to AgpReportAppInterface. Shadow external storage and a
 * registered PDF viewer let the bridge save into public Downloads and start a VIEW intent. The
 * test then checks that intent, the saved bytes and the close callback.
 */
package com.meldano.feature.report.presentation.home.composable

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.feature.report.ReportBackend
import com.meldano.feature.report.presentation.home.model.agp.toUiModel
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.foundation.retrofit2.response.ApiResponse
import java.io.File
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/** AGP report download: the sensor's report page, opened with the sign-in cookie, hands its PDF to the JS bridge, which saves and opens it. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AgpReportTest {
    private lateinit var r: ReportBackend

    @Before
    fun setUp() {
        r = ReportBackend()
    }

    @After
    fun tearDown() = r.stop()

    @Test
    fun theReportPagesPdfIsSavedToDownloadsAndOpened() {
        val now = Instant.now()
        r.sensor("i-SENS", "S1", now.minus(Duration.ofDays(1)), listOf(now.minus(Duration.ofHours(1)) to 120, now.minus(Duration.ofMinutes(30)) to 150))
        // With a null company the repository answers for the only sensor, so selectedSensor is
        // set.
        val report = runBlocking { (r.repository.report(null) as ApiResponse.Success).data }
        val agp = report.agpReport!!.toUiModel(r.resource, FormatTimeUseCase())
        val sensor = agp.selectedSensor!!
        // the URL and cookie AgpReport and VCWebView give the page
        val url = "${agp.path}?cgmDeviceCompanyName=${sensor.companyName}&deviceId=${sensor.id}"
        // The token is read from prefs under "authToken" and sent as the access_token cookie.
        val page = OkHttpClient().newCall(Request.Builder().url(url).header("Cookie", "access_token=${r.b.prefs.getString("authToken", null)}").build())
            .execute().use { it.body!!.string() }
        // The capture group takes everything up to the first single quote inside
        // pdfDownload('...').
        val dataUrl = Regex("pdfDownload\\('([^']+)'\\)").find(page)!!.groupValues[1]

        // a device's layout: the public Downloads folder lies in external storage (where FileProvider's external-path points)
        val storage = r.b.app.filesDir.toPath().resolve("storage")
        // Both the external storage root and the public directory base point at one folder in the
        // app's files dir, so Downloads resolves inside it.
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        // The bridge needs a real activity to host the WebView and to start the viewer from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewer = android.content.ComponentName("pdf.viewer", "pdf.viewer.Open")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(viewer)
            // The filter matches ACTION_VIEW on application/pdf with the default category, which
            // is how implicit startActivity calls are matched.
            addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW, "application/pdf").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        var closed = false
        // The callback only sets closed; the test expects it to have run by the end of the
        // download.
        val bridge = AgpReportAppInterface(MainScope(), activity) { closed = true }
        bridge.webView = WebView(activity).also { activity.setContentView(it) }
        bridge.pdfDownload(dataUrl)
        // Idling the main looper runs the work the bridge posted there before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("application/pdf", opened.type)
        assertEquals("com.meldano.pasta.provider", opened.data!!.authority)
        // The saved file is looked up in public Downloads by the content URI's last path segment.
        val saved = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), opened.data!!.lastPathSegment!!)
        // ISO-8859-1 maps each byte to one char, so the binary PDF reads without decoding errors.
        val text = saved.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-"))
        assertTrue(text.contains("Readings: 2"))
        assertTrue(closed)
    }
}
