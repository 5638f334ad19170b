/*
 * Sends a generated photo through VisionViewModel for recognition. It opens the memo record this
 * yields in RecordMemoViewModel, using the vision record id and the same photo, adds text and
 * saves. It then reads the saved memo back through MemoDetailViewModel. The second test hands
 * CameraViewModel a file that was never written. It checks that this raises the bitmap-conversion
 * alert and clears the loading flag.
 */
package com.meldano.feature.lifelog.presentation.screen.vision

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
import com.meldano.feature.lifelog.presentation.screen.CameraViewModel
import com.meldano.feature.lifelog.presentation.screen.memo.MemoDetailViewModel
import com.meldano.feature.lifelog.presentation.screen.memo.RecordMemoViewModel
import com.meldano.feature.lifelog.settled
import com.meldano.global.domain.ImageUtil
import com.meldano.global.domain.MediaStoreUtil
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.testing.SignedInBackend
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Photo-to-record job: a photo is sent for recognition and the record it opens is completed and saved. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class VisionJobsTest {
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

    /**
     * Writes a 64 by 64 solid green JPEG at quality 90 into the app cache dir and returns its file
     * Uri.
     */
    private fun photo(): Uri = File(l.b.app.cacheDir, "lens.jpg").apply {
        outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.let(Uri::fromFile)

    @Test
    fun aRecognisedPhotoOpensItsRecordWhichIsSavedWithThePhoto() {
        val uri = photo()
        val vision = VisionViewModel(l.vision, l.cgm, l.resource, ImageUtil(l.b.app))
        // Subscribes to recognizedResult before recognizeImage runs, so the result is not emitted
        // unheard.
        val param = next(vision.recognizedResult).also { vision.recognizeImage(uri, null) }.get().data()
        assertEquals(FeedItemDataType.MEMO, param.dataType)

        // The vision record id and the photo's Uri are passed as string arguments, and the form
        // later holds that same Uri.
        val memo = RecordMemoViewModel(l.memo, l.speech, l.vision, l.resource, l.createdAt, l.uploader,
            l.args("visionRecordId" to param.id.toString(), "selectedImageUri" to uri.toString()))
        assertTrue(settled(memo.recordLoadedState) is UiState.Success)
        // the load marks itself done just before it hands the record on: wait for the record it hands on
        assertEquals(uri, runBlocking { withTimeout(15_000) { memo.recordState.first { it.isFromVision } }.pghdImage.imageUri })
        memo.recordState.value.memo = "label of my new test strips"
        val id = next(memo.saveUiState).also { memo.record() }.get().data().landingRecordId!!

        val saved = settled(MemoDetailViewModel(l.memo, l.resource, l.targetRange, l.args("id" to id.toString())).recordState).data()
        assertEquals("label of my new test strips", saved.memo)
        // The photo picked up from the recognition flow is saved along with the memo.
        assertNotNull(saved.image)
    }

    @Test
    fun aPhotoThatCannotBeReadShowsTheFailureAndEndsTheSpinner() {
        val camera = CameraViewModel(ImageUtil(l.b.app), MediaStoreUtil(l.b.app), l.resource)
        // Only a path: no file is written here, so reading a bitmap from it fails.
        val gone = Uri.fromFile(File(l.b.app.cacheDir, "gone.jpg"))
        // Listening on alertDialog before processImage runs catches the alert that processImage
        // raises.
        val alert = next(camera.alertDialog).also { camera.processImage(gone, false) }.get()
        assertEquals(CameraViewModel.ImageProcessingException.UriToBitmap, alert)
        // The spinner flag must turn false within 5 seconds of the failure.
        runBlocking { withTimeout(5_000) { camera.isLoading.first { !it } } }
    }
}
