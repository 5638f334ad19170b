package com.meldano.virtualcare.presentation.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.meldano.pasta.start.StartApp
import com.meldano.testing.SignedInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.time.Instant

/**
 * The community's record picker, as the community page's bridge opens it (the page's script can't run under the
 * host, so the activity is opened with the intent the app builds): it starts at the feed tab of the asked record
 * types and lists the records of those types, a record's Share hands its type and id back, and leaving without a pick
 * reports a cancel.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityPghdSelectActivityTest {
    @Test
    fun thePickerListsTheRecordsOfTheAskedTypes() {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        try {
            val memo = """{"registeredAt":"${Instant.now().minusSeconds(600)}","memo":"Stroll"}""".toRequestBody("application/json".toMediaType())
            val memoId = backend.client.newCall(Request.Builder().url(backend.base + "pghd/v1/memo/record").post(MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("createMemoRecordRequestDto", null, memo).build()).build()).execute()
                .use { JSONObject(it.body!!.string()).getLong("id") }
            backend.client.newCall(Request.Builder().url(backend.base + "pghd/v2/weight/record").post(MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("createRequest", null,
                    """{"measuredAt":"${Instant.now().minusSeconds(300)}","weight":{"value":61.5,"unit":"kg"}}""".toRequestBody("application/json".toMediaType()))
                .build()).build()).execute().close()
            val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityPghdSelectActivity::class.java)
                .putExtra("pghdType", """{"pghdType":["MEMO"]}""")
            val picker = Robolectric.buildActivity(CommunityPghdSelectActivity::class.java, intent).setup().get()
            settle(picker, 3000)
            assertTrue(texts(picker).toString(), texts(picker).containsAll(listOf("Feed selectable tab", "Memo", "Select")) && texts(picker).any { it.startsWith("Stroll") })
            assertFalse(texts(picker).toString(), texts(picker).any { it.startsWith("Weight") })

            // the memo's detail, then its Share icon: the picker hands the memo back
            tap(picker, "Stroll")
            settle(picker, 2000)
            tap(picker, "Share")
            settle(picker, 500)
            assertTrue(picker.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
            val picked = shadowOf(picker).resultIntent
            assertEquals("MEMO" to memoId, picked.getStringExtra("dataType") to picked.getLongExtra("recordId", -1))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun backCancelsThePicker() {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        try {
            val intent = Intent(ApplicationProvider.getApplicationContext(), CommunityPghdSelectActivity::class.java)
                .putExtra("pghdType", """{"pghdType":["MEMO"]}""")
            val picker = Robolectric.buildActivity(CommunityPghdSelectActivity::class.java, intent).setup().get()
            settle(picker, 3000)
            assertTrue(texts(picker).toString(), texts(picker).containsAll(listOf("Feed selectable tab", "Memo", "No data feeds", "Select")))

            picker.onBackPressedDispatcher.onBackPressed()
            assertTrue(picker.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        } finally {
            backend.stop()
        }
    }

    /**
     * Runs the main looper for [ms] of app time (with short real pauses for background threads); each frame draws the
     * window, as the screen does (Compose measures and places what changed when the window is drawn).
     */
    private fun settle(activity: Activity, ms: Long): Unit = repeat((ms / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        activity.window.decorView.let { if (it.width > 0) it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
    }

    private fun nodes(activity: Activity): List<SemanticsNode> = roots(activity.window.decorView).flatMap { r ->
        generateSequence(listOf(r.semanticsOwner.rootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    }

    private fun roots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun SemanticsNode.words() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(activity: Activity) = nodes(activity).flatMap { it.words() }

    /** Taps the node showing [label] (a text or a content description, as the host's tap: does), or its clickable holder. */
    private fun tap(activity: Activity, label: String) = nodes(activity).let { all ->
        val words = { n: SemanticsNode -> n.words() + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        all.firstOrNull { n -> words(n).any { it == label } } ?: all.first { n -> words(n).any { it.startsWith(label) } }
    }.let { n -> generateSequence(n) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
