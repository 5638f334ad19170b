/*
 * Runs SyncCgmUseCase over a local upload queue (CgmLocalDataSource on the app's Room database)
 * and CgmRemoteDataSource against a signed-in backend. Three fixed readings are synced. The first
 * test reads them back from the server for the same time window and checks that the local queue
 * drained. The second test stops the server first and checks that the readings stay queued for a
 * later sync. tearDown closes the database before it stops the backend.
 */
package com.meldano.global.domain.cgm.usecase

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.foundation.database.AppDatabase
import com.meldano.foundation.database.AppDatabaseModule
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.CgmServiceModule
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.CalibrationStage
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.Glucose
import com.meldano.testing.SignedInBackend
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The upload of sensor readings (SyncCgmUseCase) against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SyncCgmBackendTest {
    private lateinit var b: SignedInBackend
    private lateinit var db: AppDatabase
    private lateinit var local: CgmLocalDataSource
    private lateinit var remote: CgmRemoteDataSource
    private lateinit var sync: SyncCgmUseCase
    /**
     * An hour back keeps every reading in the past. Truncating to whole seconds keeps
     * t0.toString() free of a fraction when it is used as the query window.
     */
    private val t0 = Instant.now().minus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
    /**
     * This gives readings at t0, t0+300 s and t0+600 s, with values 110, 120 and 135 and indexes 0
     * to 2, all from sensor CS_AAA1.
     */
    private val readings = listOf(110f, 120f, 135f).mapIndexed { i, v ->
        CgmReading("CS_AAA1", i, Glucose(v), Date.from(t0.plusSeconds(300L * i)), CalibrationStage.FIXED, CgmTrendType.Normal)
    }

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
        db = AppDatabaseModule.provideAppDatabase(b.app)
        local = CgmLocalDataSource(db.cgmDao(), db.syncCgmDao())
        remote = CgmRemoteDataSource(CgmServiceModule.provideCgmService(b.token()))
        // NoneCgmController is handed to RegisterSensorUseCase, so no real sensor takes part in
        // registration.
        sync = SyncCgmUseCase(local, remote, RegisterSensorUseCase(NoneCgmController(), remote))
    }

    @After
    fun tearDown() {
        db.close()
        b.stop()
    }

    @Test
    fun syncedReadingsAreOnTheServerAndLeaveTheUploadQueue() = runBlocking {
        sync.sync(readings)

        // The 900-second window covers all three readings, the last of which is at 600 s.
        val stored = (remote.getCgmList(t0.toString(), t0.plusSeconds(900).toString()) as ApiResponse.Success).data
        assertEquals(listOf(110f, 120f, 135f), stored.map { it.glucoseValue.value })
        assertFalse(local.isNotEmptySyncCgmList())
        // syncedCgmReadingStream is expected to hold exactly the three uploaded readings.
        assertEquals(3, remote.syncedCgmReadingStream.value.size)
    }

    @Test
    fun readingsStayQueuedWhileTheServerCannotBeReached() = runBlocking {
        // The server is stopped before the sync, so the upload cannot succeed and the queue must
        // keep all readings.
        BackendServer.stop()
        sync.sync(readings)
        assertTrue(local.isNotEmptySyncCgmList())
    }
}
