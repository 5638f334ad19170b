package com.meldano.feature.lifelog.domain

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data.dto.ExerciseRecordRequest
import com.meldano.feature.lifelog.data.local.MealLocalDataSource
import com.meldano.feature.lifelog.data.remote.MealRemoteDataSource
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.testing.SignedInBackend
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The routine temp-feed job the diary uses: a waiting workout approved, another one dropped. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RoutineTempFeedUsecaseTest {
    private lateinit var l: LifelogBackend
    private lateinit var usecase: RoutineTempFeedUsecase

    @Before
    fun setUp() {
        l = LifelogBackend(SignedInBackend().signIn())
        // The meal repository reuses LifelogBackend's pghd and upload services and its local
        // source. Only the meal store, named temp-meal, is its own.
        val meals = MealRepository(MealRemoteDataSource(l.pghd, l.upload), MealLocalDataSource(l.b.dataStore("temp-meal")), l.local)
        usecase = RoutineTempFeedUsecase(meals, l.exercise, l.medication, l.insulin)
    }

    @After
    fun tearDown() = l.stop()

    private suspend fun workout(): Long {
        val t = Instant.now().minus(2, ChronoUnit.HOURS)
        // 1,800,000 ms is 30 minutes, passed with two instants 30 minutes apart.
        val request = ExerciseRecordRequest(1_800_000, t.plus(30, ChronoUnit.MINUTES).toString(), t.toString(), code = "WALKING", memo = null)
        return (l.exercise.record(null, l.uploader.getRequestBody(request)) as ApiResponse.Success).data.id
    }

    @Test
    fun anApprovedFeedStaysAndADroppedOneIsGone() = runBlocking {
        val kept = workout()
        val dropped = workout()
        assertTrue(usecase.recordTempFeed(FeedItemDataType.WORKOUT, kept) is ApiResponse.Success)
        assertTrue(usecase.deleteTempFeed(FeedItemDataType.WORKOUT, dropped) is ApiResponse.Success)
        // Both workouts are read back by id: the approved one loads, and the dropped one gives a
        // non-success answer.
        assertTrue(l.exercise.loadRecord(kept) is ApiResponse.Success)
        assertFalse(l.exercise.loadRecord(dropped) is ApiResponse.Success)
    }
}
