/*
 * Runs the exercise screens against the backend that SignedInBackend signs in to.
 * RecordExerciseViewModel saves and edits a workout, and ExerciseDetailViewModel reads and deletes
 * it. The low-glucose nudge is loaded before and after a BGM reading is posted. Forms are filled
 * by changing the settled recordState data in place after loadTypes, and save waits on the next
 * saveUiState emitted by record.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.global.data.cgm.model.dto.BgmRecordRequest
import com.meldano.feature.lifelog.get
import com.meldano.feature.lifelog.next
import com.meldano.feature.lifelog.settled
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Exercise jobs: record, edit, detail and delete a workout, and the low-glucose nudge, against the stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ExerciseJobsTest {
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
     * The pairs become the view model's arguments; the edit paths pass isModification as true.
     */
    private fun recordVm(vararg args: Pair<String, Any?>) = RecordExerciseViewModel(
        l.exercise, l.speech, l.resource, l.createdAt, l.targetRange, l.args(*args), l.uploader)

    private fun detailVm(id: Long) = ExerciseDetailViewModel(l.exercise, l.resource, l.targetRange, l.args("id" to id.toString()))

    /**
     * The subscription to saveUiState is made before record runs, so a result emitted at once is
     * still caught.
     */
    private fun save(vm: RecordExerciseViewModel): UiState<DiaryLandingData> {
        val result = next(vm.saveUiState)
        vm.record()
        return result.get()
    }

    @Test
    fun aWorkoutIsRecordedShownEditedAndDeleted() {
        val vm = recordVm()
        vm.loadTypes()
        val state = settled(vm.recordState).data()
        // 1 h 15 min is 75 × 60,000 = 4,500,000 ms, the duration checked below.
        state.quantityHour = 1
        state.quantityMinute = 15
        state.memo = "park"
        // The saved record's id comes from the landing data of the save result.
        val id = save(vm).data().landingRecordId!!

        val detail = detailVm(id)
        val shown = settled(detail.recordState).data()
        assertEquals(75 * 60_000L, shown.duration)
        // The type set by loadTypes is the one saved, and it comes back by name.
        assertEquals(state.type!!.name, shown.typeName)
        assertEquals("park", shown.memo)

        val edit = recordVm("isModification" to true)
        edit.loadTypes(shown)
        // The edit changes the loaded state in place; no setter is called.
        settled(edit.recordState).data().memo = "lake"
        assertTrue(save(edit) is UiState.Success)
        assertEquals("lake", settled(detailVm(id).recordState).data().memo)

        detail.delete()
        assertTrue(settled(detail.deleteUiState) is UiState.Success)
        assertTrue(settled(detailVm(id).recordState) is UiState.Error)
    }

    @Test
    fun aWorkoutShorterThanFiveMinutesIsRefusedBeforeSending() {
        val vm = recordVm()
        vm.loadTypes()
        val state = settled(vm.recordState).data()
        // With quantityMinute at 0 and the hour as loaded, the save ends in an error.
        state.quantityMinute = 0
        assertTrue(save(vm) is UiState.Error)
    }

    @Test
    fun editingARecordDeletedMeanwhileShowsTheServersRefusal() = runBlocking {
        val vm = recordVm()
        vm.loadTypes()
        settled(vm.recordState)
        val id = save(vm).data().landingRecordId!!
        val edit = recordVm("isModification" to true)
        edit.loadTypes(settled(detailVm(id).recordState).data())
        settled(edit.recordState)
        // Deleting through the API after the edit form is loaded leaves the edit pointing at a
        // record that no longer exists.
        l.exercise.deleteRecord(id)
        val refused = save(edit)
        // The server's refusal has to reach the UI state with a message that mentions not found.
        assertTrue(refused is UiState.Error && refused.message!!.contains("not found"))
    }

    @Test
    fun aLowGlucoseReadingOfTheLastHourBringsTheNudge() = runBlocking {
        val vm = recordVm()
        // With no readings yet, the nudge has no message.
        vm.loadNudgingIfNeeded(null)
        assertEquals(null, settled(vm.nudgingInfoState).data().message)
        // The earlier nudge state is cleared before loading again.
        vm.resetNudgingInfoState()
        val now = java.time.Instant.now().toString()
        // A reading of 55 at the current time falls within the last hour, so the next load carries
        // a message.
        l.bgm.record(null, l.uploader.getRequestBody(BgmRecordRequest(55f, now, false, null, null, null, null, false)))
        vm.loadNudgingIfNeeded(null)
        assertNotNull(settled(vm.nudgingInfoState).data().message)
    }
}
