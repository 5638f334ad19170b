/*
 * Records a memo with a photo through RecordMemoViewModel and reads it back by id with
 * MemoDetailViewModel. It then edits the memo to drop the photo and deletes it. Everything runs on
 * a LifelogBackend over a signed-in backend with an Unconfined main dispatcher. Each save waits on
 * saveUiState, which is subscribed before record() is called.
 */
package com.meldano.feature.lifelog.presentation.screen.memo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.feature.lifelog.get
import com.meldano.feature.lifelog.next
import com.meldano.feature.lifelog.settled
import com.meldano.testing.SignedInBackend
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Memo jobs: a memo with a photo recorded, shown, edited (photo removed) and deleted, against the stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MemoJobsTest {
    private lateinit var l: LifelogBackend

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        l = LifelogBackend(SignedInBackend().signIn())
    }

    @After
    fun tearDown() {
        l.stop()
        Dispatchers.resetMain()
    }

    private fun recordVm() = RecordMemoViewModel(l.memo, l.speech, l.vision, l.resource, l.createdAt, l.uploader, l.args())

    private fun detailVm(id: Long) = MemoDetailViewModel(l.memo, l.resource, l.targetRange, l.args("id" to id.toString()))

    private fun save(vm: RecordMemoViewModel) = next(vm.saveUiState).also { vm.record() }.get()

    /**
     * Writes a 40 by 30 solid blue JPEG at quality 90 into the app cache dir and returns its file
     * Uri, giving the upload real image bytes.
     */
    private fun photo(): Uri = File(l.b.app.cacheDir, "memo.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.let(Uri::fromFile)

    @Test
    fun aMemoWithAPhotoIsRecordedShownEditedAndDeleted() {
        val vm = recordVm()
        // The empty form cannot be recorded; adding a memo and a photo makes it recordable.
        assertFalse(vm.enabledRecord)
        vm.recordState.value.memo = "felt dizzy"
        vm.recordState.value.pghdImage.imageUri = photo()
        assertTrue(vm.enabledRecord)
        val id = save(vm).data().landingRecordId!!

        val detail = detailVm(id)
        val shown = settled(detail.recordState).data()
        assertEquals("felt dizzy", shown.memo)
        // The image is fetched with a plain OkHttp client, outside the app's own networking.
        val bytes = OkHttpClient().newCall(Request.Builder().url(shown.image!!.url).build()).execute().use { it.body!!.bytes() }
        // A JPEG starts with the bytes 0xFF 0xD8, and a size above 100 bytes rules out an empty
        // body. Together they show the url serves the uploaded image.
        assertTrue(bytes.size > 100 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte())

        val edit = recordVm()
        edit.setRecord(shown)
        // Clears both the picked file and the url carried over from the loaded record, leaving no
        // image to keep on save.
        edit.recordState.value.pghdImage.imageUri = null
        edit.recordState.value.pghdImage.recordedImageUrl = null
        assertTrue(save(edit) is UiState.Success)
        assertNull(settled(detailVm(id).recordState).data().image)

        detail.delete()
        // This view model names its delete result deleteState.
        assertTrue(settled(detail.deleteState) is UiState.Success)
        assertTrue(settled(detailVm(id).recordState) is UiState.Error)
    }
}
