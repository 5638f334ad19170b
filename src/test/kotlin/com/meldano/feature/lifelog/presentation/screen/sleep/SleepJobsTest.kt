/*
 * Records a night of sleep through RecordSleepViewModel, then reads, edits and deletes it by the
 * returned id through SleepDetailViewModel, on a LifelogBackend over a signed-in backend. The
 * second test checks the share tooltip. The detail view model shows it once and the repository
 * stores that it was shown. A later detail view model for the same id reads that flag and keeps
 * the tip hidden.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.feature.lifelog.get
import com.meldano.feature.lifelog.next
import com.meldano.feature.lifelog.settled
import com.meldano.testing.SignedInBackend
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Sleep jobs: record a night across midnight, see it in detail, edit and delete it, against the stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SleepJobsTest {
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

    private fun recordVm() = RecordSleepViewModel(l.sleep, l.speech, l.resource, l.createdAt, l.args(), l.uploader)

    private fun detailVm(id: Long) = SleepDetailViewModel(l.sleep, l.resource, l.targetRange, l.args("id" to id.toString()))

    private fun save(vm: RecordSleepViewModel) = next(vm.saveUiState).also { vm.record() }.get()

    @Test
    fun aNightAcrossMidnightIsRecordedShownEditedAndDeleted() {
        // Midnight at the start of today in the device's zone, so the night set below crosses it.
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
        val vm = recordVm()
        vm.recordState.value.apply {
            sleepStartedAt = today.minusMinutes(30).toInstant().toEpochMilli()
            // From 23:30 the day before to 06:45 is 30 minutes plus 6 h 45 min, which gives the 7h
            // 15m shown below.
            sleepEndedAt = today.plusHours(6).plusMinutes(45).toInstant().toEpochMilli()
            score = SleepScore.GOOD
        }
        val id = save(vm).data().landingRecordId!!

        val detail = detailVm(id)
        val shown = settled(detail.recordState).data().pghdSleepDetailResponse
        assertEquals("7h 15m", shown.sleepTimeDisplayText)
        assertEquals("GOOD", shown.score)

        val edit = recordVm()
        // The edit form is filled from the detail response, so the save below updates this id.
        edit.setRecord(shown)
        edit.recordState.value.memo = "woke once"
        assertTrue(save(edit) is UiState.Success)
        assertEquals("woke once", settled(detailVm(id).recordState).data().pghdSleepDetailResponse.memo)

        detail.delete()
        assertTrue(settled(detail.deleteUiState) is UiState.Success)
        assertTrue(settled(detailVm(id).recordState) is UiState.Error)
    }

    @Test
    fun theShareTipShowsOnTheFirstOpeningOfARecordOnly() {
        // Saved from the untouched form, since only the tooltip is under test here.
        val id = save(recordVm()).data().landingRecordId!!
        val first = detailVm(id)
        runBlocking { withTimeout(15_000) { first.shouldShowToolTip.first { it } } }
        // Polls every 20 ms until the repository holds the shown flag, so the next view model
        // cannot read it before it is written.
        runBlocking { withTimeout(15_000) { while (!l.sleep.getShareToolTipShown(id)) delay(20) } }

        val again = detailVm(id)
        settled(again.recordState)
        // A short pause gives any late true value time to arrive before the tip is checked as
        // still hidden.
        Thread.sleep(300)
        assertFalse(again.shouldShowToolTip.value)
    }
}
