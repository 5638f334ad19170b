/*
 * Covers voice input in two ways. One test opens a live speech socket with RecordSpeechViewModel,
 * sends audio it cannot recognise, and waits for the session to close and return to Idle. The
 * other parses a typed transcript through the speech repository into a result id and lists its
 * records with SelectSpeechRecordsViewModel. It then edits one record through
 * RecordExerciseViewModel, opened by that record's id. Finally it reloads the list, deselects the
 * other record and saves only the workout.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.feature.lifelog.data.dto.SpeechResultRequest
import com.meldano.feature.lifelog.get
import com.meldano.feature.lifelog.next
import com.meldano.feature.lifelog.presentation.model.RecordSpeechState
import com.meldano.feature.lifelog.presentation.screen.exercise.RecordExerciseViewModel
import com.meldano.feature.lifelog.settled
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.domain.cgm.usecase.RecordBgmUseCase
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.ui.model.PghdDataParser
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Voice input jobs: dictate over the pasta-voice socket, then review, edit and save the records read from a transcript. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SpeechJobsTest {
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
     * Polls the condition every 50 ms and throws an AssertionError naming what was awaited once 30
     * seconds pass.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    private fun selectVm(speechId: Long) = SelectSpeechRecordsViewModel(l.speech, l.user, RecordBgmUseCase(l.b.app, l.resource, l.cgm),
        l.resource, PghdDataParser(l.resource), l.args("speechId" to speechId.toString()))

    @Test
    fun dictationTheServiceCannotRecogniseEndsIdleAndClosesTheSocket() {
        val vm = RecordSpeechViewModel(l.b.client, l.speech, l.cgm)
        var opened = false
        var closed = false
        // The callbacks only set flags, which the waits below read from the test thread.
        vm.start(expand = true, onOpen = { opened = true }, onClosing = { closed = true })
        waitFor("the socket to open") { opened && vm.uiState.state is RecordSpeechState.Listening }
        // Five chunks of 3200 zero bytes: audio with nothing in it to recognise.
        repeat(5) { vm.sendSpeech(ByteString.of(*ByteArray(3200))) }
        try {
            waitFor("the session to end") { closed && vm.uiState.state == RecordSpeechState.Idle }
        } catch (e: AssertionError) {
            // it timed out twice under a loaded machine: say where the session stood
            throw AssertionError("${e.message}: closed $closed, state ${vm.uiState.state}", e)
        }
        // Ending without a result still leaves guide texts to show.
        assertTrue(vm.uiState.speechGuides.isNotEmpty())
    }

    @Test
    fun aTranscriptIsReadIntoRecordsOneIsEditedAndTheChosenOnesAreSaved() {
        val prompt = "My glucose was 140 before dinner, I walked for 30 minutes"
        // Parsed straight through the repository; the cast fails the test if the call does not
        // succeed.
        val speechId = runBlocking { (l.speech.parseToResult(SpeechResultRequest(prompt, false, null)) as ApiResponse.Success).data.pghdVoiceResultId }
        val select = selectVm(speechId)
        val records = settled(select.recordsState).data().selectableRecords
        // The transcript yields the glucose record first and the walk second.
        assertEquals(listOf(FeedItemDataType.GLUCOSE, FeedItemDataType.WORKOUT), records.map { it.dataType })
        val glucose = records[0]
        val workout = records[1]

        val edit = RecordExerciseViewModel(l.exercise, l.speech, l.resource, l.createdAt, l.targetRange,
            l.args("speechRecordId" to workout.id.toString()), l.uploader)
        edit.loadTypes()
        val form = settled(edit.recordState).data()
        // The 30 minutes from the transcript are in the form before it is changed to 45.
        assertEquals(30, form.quantityMinute)
        form.quantityMinute = 45
        assertTrue(next(edit.saveUiState).also { edit.record() }.get() is UiState.Success)

        // Reloaded so the list reflects the edited workout.
        select.loadRecords()
        // Only the workout stays selected, so the saved result lands on a WORKOUT record.
        settled(select.recordsState).data().selectableRecords.first { it.id == glucose.id }.isSelected.value = false
        val saved = next(select.resultState).also { select.record() }.get().data()
        assertEquals("WORKOUT", saved.diaryLandingData.landingRecordType)
        val stored = runBlocking { (l.exercise.loadRecord(saved.diaryLandingData.landingRecordId!!) as ApiResponse.Success).data }
        // 45 minutes is 45 × 60,000 = 2,700,000 ms, so the stored duration carries the edit rather
        // than the transcript's 30.
        assertEquals(45 * 60_000L, stored.duration)
        // Passes when the call fails or when it returns no completed data for this speech id.
        assertFalse(runBlocking { l.speech.getRecords(speechId) }.let { it is ApiResponse.Success && it.data.completedData.isNotEmpty() })
    }
}
