/*
 * Runs ReadTestGlucoseWorker under a test WorkManager whose factory hands the worker this test's
 * own DataStore. It then checks what a replay leaves in that store and in the unique work queue.
 * Given a TestSensorPreset, the worker stores the values that are due, together with the index of
 * the next value, and enqueues the next read. Without a preset the work fails.
 */
package com.meldano.global.data.cgm.controller.test

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.meldano.foundation.datastore.DataStore
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.TestGlucoseValue
import com.meldano.global.data.cgm.model.TestSensorPreset
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The test CGM's replay worker, enqueued as the test CGM controller enqueues it, run by WorkManager. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ReadTestGlucoseWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A DataStore on its own file, test-cgm, shared by the worker and the assertions.
     */
    private val store = DataStore(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("test-cgm") })

    @Before
    fun setUp() {
        // Every worker request is answered with a ReadTestGlucoseWorker that is given the test's
        // store.
        val factory = object : WorkerFactory() {
            override fun createWorker(context: Context, name: String, params: WorkerParameters): ListenableWorker =
                ReadTestGlucoseWorker(context, params, store)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build())
    }

    /** Enqueues the read as the controller does and waits (the worker runs on its own threads) until [done]. */
    private fun replay(done: (List<WorkInfo>) -> Boolean): List<WorkInfo> {
        ReadTestGlucoseWorker.registerNextWorker(app, 0)
        // Polls up to 100 times, 50 ms apart (about 5 seconds in all), reading the unique work
        // named ReadTestGlucoseWorker. The test fails if done never holds.
        repeat(100) {
            val infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ReadTestGlucoseWorker").get()
            if (done(infos)) return infos
            Thread.sleep(50)
        }
        error("the read did not end")
    }

    @Test
    fun theDueValuesArePostedAndTheNextReadIsScheduled() = runBlocking {
        val now = System.currentTimeMillis()
        // Three values 5 minutes apart: 100 and 101 are 10 and 5 minutes old and due, while 102
        // lies 5 minutes ahead and is not yet due.
        val values = listOf(now - 600_000, now - 300_000, now + 300_000).mapIndexed { i, t -> TestGlucoseValue(100f + i, t) }
        store.setStringData(TestSensorPreset.KEY, Json.encodeToString(
            TestSensorPreset("T1", now / 1000 - 3600, now / 1000 - 600, now / 1000 + 86_400, 300, CgmDevice.TestCareSens, values)))
        // The replay counts as done once a work info with a positive initial delay exists, which
        // is the next read.
        val next = replay { infos -> infos.any { it.initialDelayMillis > 0 } }.single { it.initialDelayMillis > 0 } // the next read, replacing this one
        assertEquals(Json.encodeToString(values.take(2)), store.getStringData(ReadTestGlucoseWorker.POSTED_GLUCOSE_VALUES_KEY))
        // Index 2 points at the third value, the first one not yet posted.
        assertEquals(2, store.getIntData(ReadTestGlucoseWorker.NEXT_POST_INDEX_KEY))
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
        // The next read waits 300000 ms, five minutes.
        assertEquals(300_000L, next.initialDelayMillis)
    }

    @Test
    fun withoutAPresetTheReplayFailsAndStops() {
        // Done once every work info has finished: the single one is FAILED, and no next read was
        // enqueued.
        assertEquals(WorkInfo.State.FAILED, replay { infos -> infos.all { it.state.isFinished } }.single().state)
    }
}
