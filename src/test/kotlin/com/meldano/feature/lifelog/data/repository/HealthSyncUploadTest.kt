package com.meldano.feature.lifelog.data.repository

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data.dto.ExerciseRecordRequest
import com.meldano.feature.lifelog.data.dto.MultipleExercisesRecordRequest
import com.meldano.feature.lifelog.data.dto.MultipleSleepsRecordRequest
import com.meldano.feature.lifelog.data.dto.RecordSleepRequest
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.testing.SignedInBackend
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The bulk upload Health Connect sync uses (recordMultiple of workouts and sleeps), against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class HealthSyncUploadTest {
    private lateinit var l: LifelogBackend

    @Before
    fun setUp() {
        l = LifelogBackend(SignedInBackend().signIn())
    }

    @After
    fun tearDown() = l.stop()

    /**
     * Casts to Success and returns its data, so any other answer fails the test with a
     * ClassCastException.
     */
    private fun <T> ApiResponse<T>.ok() = (this as ApiResponse.Success).data

    /**
     * Duration is in milliseconds, so 30 minutes gives 1,800,000. endedAt is start plus the same
     * minutes, and both times are sent as ISO-8601 instants.
     */
    private fun workout(uuid: String, start: Instant, minutes: Long) = ExerciseRecordRequest(
        duration = minutes * 60_000, startedAt = start.toString(), endedAt = start.plus(minutes, ChronoUnit.MINUTES).toString(),
        code = "WALKING", memo = null, uuid = uuid)

    @Test
    fun syncedRecordsAreStoredOnceAndAResentOneReplacesItsEarlierCopy() = runBlocking {
        // Set a day back and cut to whole seconds, so the instants sent carry no fractional part.
        val t = Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        assertTrue(l.exercise.recordMultiple(MultipleExercisesRecordRequest(workoutRecords = listOf(
            workout("hc-1", t, 30), workout("hc-2", t.plus(3, ChronoUnit.HOURS), 20)))) is ApiResponse.Success)
        // This is the same uuid hc-1, now 45 minutes long. The checks below expect it to overwrite
        // record 1 and not to create record 3.
        l.exercise.recordMultiple(MultipleExercisesRecordRequest(workoutRecords = listOf(workout("hc-1", t, 45))))

        val first = l.exercise.loadRecord(1).ok()
        // The request carries no collection method, yet the kept record reports
        // GOOGLE_HEALTH_CONNECT.
        assertEquals(listOf("hc-1", "GOOGLE_HEALTH_CONNECT"), listOf(first.uuid, first.collectionMethod))
        assertEquals(45 * 60_000L, first.duration)
        assertEquals("hc-2", l.exercise.loadRecord(2).ok().uuid)
        assertFalse(l.exercise.loadRecord(3) is ApiResponse.Success)

        l.sleep.recordMultiple(MultipleSleepsRecordRequest(sleepRecords = listOf(
            RecordSleepRequest(uuid = "hc-night", startedAt = t.toString(), endedAt = t.plus(410, ChronoUnit.MINUTES).toString()))))
        // 410 minutes is 6 × 60 + 50, which gives the text 6h 50m.
        assertEquals("6h 50m", l.sleep.load(1).ok().pghdSleepDetailResponse.sleepTimeDisplayText)
    }
}
