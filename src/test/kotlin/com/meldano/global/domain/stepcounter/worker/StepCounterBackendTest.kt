/*
 * Drives the step counter's two workers, StepCounterSyncWorker and StepCounterPatchWorker. Each is
 * built through TestListenableWorkerBuilder with a WorkerFactory that hands it the test's
 * StepCounterRepository. Readings are inserted as cumulative counts and the worker runs once with
 * doWork(). The results are then read back from the server: today's steps through
 * StepCounterViewModel, or the patched exercise record through ExerciseRemoteDataSource. The
 * repository runs on an unconfined scope and Main is swapped for a test dispatcher, so launched
 * work runs inline. tearDown cancels the scope, closes the database, stops the backend and
 * restores Main, in that order.
 */
package com.meldano.global.domain.stepcounter.worker

import android.app.Application
import android.content.Context
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.meldano.feature.lifelog.data.dto.ExerciseRecordRequest
import com.meldano.feature.lifelog.data.remote.ExerciseRemoteDataSource
import com.meldano.feature.lifelog.data.service.PghdServiceModule
import com.meldano.feature.lifelog.data.service.PghdUploadServiceModule
import com.meldano.foundation.database.AppDatabase
import com.meldano.foundation.database.AppDatabaseModule
import com.meldano.foundation.database.entity.StepCounterEntity
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.service.StepCounterServiceModule
import com.meldano.global.domain.StepCounterViewModel
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.permission.IgnoringBatteryOptimizationsUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.ImageUtil
import com.meldano.global.domain.stepcounter.datasource.StepCounterLocalDataSource
import com.meldano.global.domain.stepcounter.datasource.StepCounterRemoteDataSource
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import com.meldano.global.domain.usecase.BatteryUseCase
import com.meldano.global.domain.usecase.StepCounterLoggingUseCase
import com.meldano.testing.SignedInBackend
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The step counter's upload and workout patch (StepCounterSyncWorker, StepCounterPatchWorker through StepCounterRepository) against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class StepCounterBackendTest {
    /**
     * SupervisorJob keeps one failing child from cancelling the repository's other work. The whole
     * scope is cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private lateinit var b: SignedInBackend
    private lateinit var db: AppDatabase
    private lateinit var local: StepCounterLocalDataSource
    private lateinit var repository: StepCounterRepository

    @Before
    fun setUp() {
        // Main is replaced before anything that may dispatch to it, such as the view model built
        // in the first test.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        b = SignedInBackend().signIn()
        // The test WorkManager is set up on b.app before any worker is built against that context.
        WorkManagerTestInitHelper.initializeTestWorkManager(b.app)
        // Opened here, so no query still running at tearDown opens it: an open and a close can deadlock.
        db = AppDatabaseModule.provideAppDatabase(b.app).also { it.openHelper.writableDatabase }
        local = StepCounterLocalDataSource(b.dataStore("steps-test"), db.stepCounterDao())
        val remote = StepCounterRemoteDataSource(StepCounterServiceModule.provideStepCounterService(b.token()))
        // The repository shares the test's scope, so its background work stops when tearDown
        // cancels that scope.
        repository = StepCounterRepository(b.app, scope, local, remote)
    }

    @After
    fun tearDown() {
        // The scope is cancelled first, so no repository work still uses the database when it
        // closes.
        scope.cancel()
        db.close()
        b.stop()
        Dispatchers.resetMain()
    }

    /**
     * This is the repository's own DATE_TIME_FORMAT in UTC, so inserted startedAt values and the
     * workout window strings share one format.
     */
    private val format = DateTimeFormatter.ofPattern(StepCounterRepository.DATE_TIME_FORMAT).withZone(ZoneOffset.UTC)

    /** Cumulative sensor counts, [seconds after t0] to count. */
    private suspend fun count(t0: Instant, vararg counts: Pair<Long, Long>) = counts.forEach { (s, steps) ->
        repository.insertStepCounter(StepCounterEntity(steps = steps, startedAt = format.format(t0.plusSeconds(s))))
    }

    /**
     * A fresh StepCounterLoggingUseCase is built per call. The factory ignores the worker name and
     * always returns a StepCounterSyncWorker on the test repository. The Result of doWork() is
     * what runBlocking returns.
     */
    private fun sync() = runBlocking {
        val logging = StepCounterLoggingUseCase(b.app, repository, BatteryUseCase(b.app))
        TestListenableWorkerBuilder<StepCounterSyncWorker>(b.app).setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(context: Context, name: String, params: WorkerParameters): ListenableWorker =
                StepCounterSyncWorker(context, params, repository, logging)
        }).build().doWork()
    }

    @Test
    fun countedStepsAreUploadedAndReadBackAsTodaysSteps() = runBlocking {
        local.setIsStepCounterRegistered(true)
        // Three minutes back keeps every reading, the last of which is at 90 s, before now.
        val t0 = Instant.now().minusSeconds(180)
        // 10 + 15 steps in the first minute, 15 across into the second and 10 in it
        count(t0, 0L to 100L, 20L to 110L, 40L to 125L, 70L to 140L, 90L to 150L)

        // A success result means the upload reached the backend; the checks below read it back.
        assertEquals(ListenableWorker.Result.success(), sync())

        // the step counter screen's four weeks: only today has steps
        val screen = StepCounterViewModel(repository, IgnoringBatteryOptimizationsUseCase(b.app), FormatTimeUseCase())
        // join waits for the load launched by getDailySteps before the state is read.
        screen.getDailySteps().join()
        val days = screen.dailyStepCounterStateList.value.flatten().map { it.stepCounterString }
        // 28 entries are four weeks of days.
        assertEquals(28, days.size)
        // The cumulative counts run from 100 to 150, giving 150 − 100 = 50 steps, all on today.
        assertEquals(listOf("50steps"), days.filter { it != "0steps" })
        // the next upload starts from the last reading sent
        assertEquals(repository.getLastStepCounter()!!.id, repository.stepCounterSyncCursorId.first())
    }

    @Test
    fun theStepsWalkedDuringAWorkoutArePatchedOntoItsRecord() = runBlocking {
        val exercises = ExerciseRemoteDataSource(
            PghdServiceModule.providePghdService(b.token()),
            PghdUploadServiceModule.providePghdService(b.longTimeout()),
        )
        // Half an hour back, with a 600-second workout from t0, puts the whole record in the past.
        val t0 = Instant.now().minusSeconds(1800)
        val from = format.format(t0)
        val to = format.format(t0.plusSeconds(600))
        // The request takes 600 seconds and the to and from strings in that order. These are the
        // same strings later given to the patch worker.
        val request = ExerciseRecordRequest(600, to, from, code = "WALKING", memo = null)
        // The id the server returns for the new record is the one the patch worker targets.
        val id = (exercises.record(null, ImageUploaderImpl(ImageUtil(b.app)).getRequestBody(request)) as ApiResponse.Success).data.id
        // 12 + 8 steps inside the workout, 30 after it
        count(t0, 60L to 500L, 120L to 512L, 180L to 520L, 700L to 550L)

        // The input data carries the record id and the same from and to strings used to create the
        // record.
        val worker = TestListenableWorkerBuilder<StepCounterPatchWorker>(b.app)
            .setInputData(workDataOf("StepCounterPatchRecordId" to id, "StepCounterPatchFrom" to from, "StepCounterPatchTo" to to))
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(context: Context, name: String, params: WorkerParameters): ListenableWorker =
                    StepCounterPatchWorker(context, params, repository)
            }).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        // The counts at 60, 120 and 180 s fall inside the 600-second workout, giving 520 − 500 =
        // 20. The reading at 700 s lies after the workout and is not counted.
        assertEquals(20, (exercises.loadExercise(id) as ApiResponse.Success).data.steps)
    }
}
