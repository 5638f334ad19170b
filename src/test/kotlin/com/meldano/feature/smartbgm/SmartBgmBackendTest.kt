/*
 * Drives the smart glucose-meter code against a signed-in test backend, with Robolectric's
 * Bluetooth adapter switched on, an in-memory Room database and a synchronous WorkManager whose
 * factory builds only the sync worker. The SDK manager and monitor are created lazily on a shared
 * IO scope, after setUp has built the repositories they need. Tests cover a pairing failure and
 * its dialog, registering a paired meter, uploads through the worker with size-based splitting,
 * validity against the account's lifetime, and keeping readings whose last upload attempt fails.
 * Tear-down cancels that scope before closing the database.
 */
package com.meldano.feature.smartbgm

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runAndroidComposeUiTest
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import backend.BackendServer
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.diary.data.service.DiaryPghdServiceModule
import com.meldano.feature.smartbgm.data.datasource.SmartBgmLocalDataSource
import com.meldano.feature.smartbgm.data.datasource.SmartBgmRemoteDataSource
import com.meldano.feature.smartbgm.data.di.SmartBgmModule
import com.meldano.feature.smartbgm.data.model.BgmReading
import com.meldano.feature.smartbgm.data.model.SmartBgm
import com.meldano.feature.smartbgm.data.model.SmartBgmError
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepositoryImpl
import com.meldano.feature.smartbgm.data.worker.SyncBgmReadingsWorker
import com.meldano.feature.smartbgm.domain.usecase.RegisterSmartBgmUseCase
import com.meldano.feature.smartbgm.domain.usecase.UnregisterSmartBgmUseCase
import com.meldano.feature.smartbgm.presentation.screen.connection.ConnectSmartBgmScreen
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel
import com.meldano.foundation.database.AppDatabase
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import com.meldano.testing.SignedInBackend
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The smart glucose-meter jobs through the pairing view model, the monitor and its worker, against the backend stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SmartBgmBackendTest {
    private lateinit var b: SignedInBackend
    private lateinit var db: AppDatabase
    private lateinit var repository: SmartBgmRepositoryImpl
    private lateinit var users: UserRepository
    /**
     * SupervisorJob keeps one failing child from cancelling the others; tearDown cancels and joins
     * this job so no background work touches the database after it closes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Lazy because b exists only after setUp; JUnit builds a new test instance per test, so each
     * test gets its own SDK manager and monitor.
     */
    private val sdk by lazy { SmartBgmModule.provideSmartBgmSdkManager(b.app, scope) }
    private val monitor by lazy { SmartBgmModule.provideSmartBgmMonitor(scope, sdk, repository, GetUserCreatedAtUseCase(users)) }
    /**
     * Every worker request, whatever its class name, gets a SyncBgmReadingsWorker wired to this
     * test's repository. Work enqueued by the monitor and workers built by runWorker therefore
     * share one database and backend.
     */
    private val workers = object : WorkerFactory() {
        override fun createWorker(c: Context, name: String, p: WorkerParameters) = SyncBgmReadingsWorker(c, p, repository)
    }
    private val meter = SmartBgm("SN-1", "ISENSE", "2026-12-01T00:00:00Z", "00:11:22:33:44:55")

    @Before
    fun setUp() {
        // An unconfined test dispatcher on Main makes view-model work launched there run at once
        // in the caller's thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        b = SignedInBackend().signIn()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON) // the phone's Bluetooth is on
        // Opened here, so no query still running at tearDown opens it: an open and a close can deadlock.
        db = Room.inMemoryDatabaseBuilder(b.app, AppDatabase::class.java).allowMainThreadQueries().build()
            .also { it.openHelper.writableDatabase }
        // SynchronousExecutor runs enqueued work on the enqueuing thread; the test driver then
        // marks constraints as met where a test needs it.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            b.app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(workers).build()
        )
        repository = SmartBgmRepositoryImpl(
            WorkManager.getInstance(b.app), SmartBgmLocalDataSource(db.smartBgmDao()),
            SmartBgmRemoteDataSource(SmartBgmModule.provideSmartBgmService(b.token())),
        )
        // fetchUser must run on this repository before any validity check that needs the account's
        // creation time.
        users = UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())), b.dataStore("bgm-user"))
    }

    @After
    fun tearDown() {
        runBlocking { scope.coroutineContext.job.cancelAndJoin() } // before the database closes
        db.close()
        b.stop()
        Dispatchers.resetMain()
    }

    /**
     * Built with the model name in saved state and the meter's BLE device already selected, so
     * connect() has a target.
     */
    private fun connectViewModel() = ConnectISenseBgmViewModel(
        SavedStateHandle(mapOf("selectedModelName" to "ISENSE")), monitor, sdk,
        RegisterSmartBgmUseCase(repository), UnregisterSmartBgmUseCase(sdk),
    ).apply { updateSelectedDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(meter.bleAddress)) }

    private fun hoursAgo(h: Long) = Instant.now().minus(h, ChronoUnit.HOURS).toEpochMilli()

    /**
     * Reads the diary feed from one day back and returns each glucose entry's value string in the
     * server's order; single() asserts that each entry holds exactly one value.
     */
    private suspend fun diaryGlucose() = (DiaryPghdServiceModule.provideDiaryPghdService(b.token())
        .getFeeds(Instant.now().minus(1, ChronoUnit.DAYS).toString()) as ApiResponse.Success)
        .data.pghd.data.filter { it.type == "GLUCOSE" }.map { it.values.single().value }

    @Test
    fun pairingWithNoMeterInReachEndsInThePairingError() = runBlocking {
        val vm = connectViewModel()
        val error = async(start = CoroutineStart.UNDISPATCHED) { vm.sdkErrorEvent.first() }
        vm.connect()
        // Progress shows synchronously on connect. With no meter in reach, pairing then ends in
        // PAIRING_ERROR within the timeout.
        assertTrue(vm.showPairingProgress.value)
        assertEquals(SmartBgmError.PAIRING_ERROR, withTimeout(10_000) { error.await() })
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun thePairingErrorOpensOnlyItsOwnDialogOnTheConnectionScreen() {
        // Registers ComponentActivity with Robolectric's package manager so the compose test can
        // launch it.
        shadowOf(b.app.packageManager).addActivityIfNotPresent(ComponentName(b.app, ComponentActivity::class.java))
        val vm = connectViewModel()
        runAndroidComposeUiTest<ComponentActivity> {
            setContent { VirtualCareTheme(preventSystemUiModification = true) { ConnectSmartBgmScreen({}, {}, {}, vm) } }
            waitForIdle()
            vm.connect()
            // Waits for the pairing error text to appear, then requires the unsupported-version
            // text to be absent, so one error shows one dialog.
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText(b.app.getString(R.string.pairing_error_dialog_msg))).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasText(b.app.getString(R.string.unsupported_sw_version_error_dialog_msg))).assertDoesNotExist()
        }
    }

    @Test
    fun aPairedMetersSerialIsRegisteredAndKeptButNotWhenTheServerCannotBeReached() = runBlocking {
        val vm = connectViewModel()
        val success = async(start = CoroutineStart.UNDISPATCHED) { vm.registerSuccessEvent.first() }
        vm.updateConnectedBgmInfo("SN-1")
        assertTrue(withTimeout(10_000) { success.await() })
        // Waits for the monitor to expose a stored meter, then compares its serial, model and BLE
        // address with the registration.
        val kept = withTimeout(10_000) { monitor.smartBgm.first { it != null } }!!
        assertEquals(listOf("SN-1", "ISENSE", meter.bleAddress), listOf(kept.serialNumber, kept.model, kept.bleAddress))

        // The stored meter is removed first, so the null check below reflects only the failed
        // second registration.
        repository.deleteSmartBgm()
        BackendServer.stop() // the server is unreachable from here on
        val refused = async(start = CoroutineStart.UNDISPATCHED) { vm.registerErrorEvent.first() }
        vm.updateConnectedBgmInfo("SN-2")
        withTimeout(10_000) { refused.await() }
        assertEquals(null, repository.loadSmartBgm())
    }

    @Test
    fun aMeterPairedOutsideUtcIsRegisteredWithThePairingInstant() = runBlocking {
        // The default zone is process-wide, so it is restored in finally to keep it from leaking
        // into later tests.
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
            val vm = connectViewModel()
            val success = async(start = CoroutineStart.UNDISPATCHED) { vm.registerSuccessEvent.first() }
            vm.updateConnectedBgmInfo("SN-1")
            assertTrue(withTimeout(10_000) { success.await() })
            // pairedAt must parse as an ISO instant within a minute of now. In a zone ahead of
            // UTC, a local time written with a UTC marker would land hours away.
            val pairedAt = Instant.parse(repository.loadSmartBgm()!!.pairedAt)
            assertTrue(Duration.between(pairedAt, Instant.now()).abs() < Duration.ofMinutes(1))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun readingsAreSyncedInBulkAndTheLatestIsOfferedForCalibration() = runBlocking {
        repository.saveSmartBgm(meter)
        withTimeout(10_000) { monitor.smartBgm.first { it != null } }
        // Subscribed before syncing starts, so the latest reading's emission is not missed.
        val latest = async(start = CoroutineStart.UNDISPATCHED) { monitor.lastSyncedBgmReading.first() }
        // Readings three hours and one hour old: the later one, sequence 8 at 131, is expected for
        // calibration, and the diary lists 131 before 104.
        monitor.startSyncBgmReadings(listOf(BgmReading(7, hoursAgo(3), 104f), BgmReading(8, hoursAgo(1), 131f)))
        val work = WorkManager.getInstance(b.app)
        // The worker waits for a network; the test driver reports it as there.
        for (info in work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
            WorkManagerTestInitHelper.getTestDriver(b.app)!!.setAllConstraintsMet(info.id)
        }
        val shown = withTimeout(10_000) { latest.await() }
        assertEquals(listOf(8, 131f, "SN-1", "ISENSE"), listOf(shown.sequence, shown.glucoseValue, shown.serialNumber, shown.modelName))
        assertEquals(listOf("131", "104"), diaryGlucose())
    }

    @Test
    fun readingsJustUnderTenKilobytesOfJsonAreSplitIntoTwoUploads() = runBlocking {
        val at = hoursAgo(1)
        // Builds n readings with one time and value. The first wide readings get sequence 10 and
        // the rest sequence 1, so each wide reading adds exactly one JSON character.
        fun batch(n: Int, wide: Int) = (0 until n).map { BgmReading(if (it < wide) 10 else 1, at, 100f) }
        // Encoding a one-element list and dropping its two brackets leaves one object; adding 1
        // counts its separating comma.
        val each = Json.encodeToString(batch(1, 0)).length - 2 + 1 // one reading and its comma
        // A list of n readings is n*each + 1 characters long: two brackets, minus one comma that
        // is not there. n is the largest count that fits 10,239, and the shortfall is made up by
        // widening that many sequences from 1 to 10.
        val n = (10_239 - 1) / each
        // 10,239 bytes of JSON: under the worker's 10,240-byte Data only without its key and framing.
        val readings = batch(n, 10_239 - (n * each + 1))
        assertEquals(10_239, Json.encodeToString(readings).toByteArray().size)
        monitor.startSyncBgmReadings(readings)
        val queued = WorkManager.getInstance(b.app)
            .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED)).get()
        // Counting both ENQUEUED and BLOCKED covers the requests whether or not they wait on
        // another one.
        assertEquals(2, queued.size)
    }

    /**
     * Runs one worker directly with the readings serialized under the bgmReadings key and the
     * given attempt count. This skips WorkManager's queue and constraints, and the factory
     * supplies the repository.
     */
    private fun runWorker(readings: List<BgmReading>, attempt: Int) = runBlocking {
        TestListenableWorkerBuilder<SyncBgmReadingsWorker>(b.app, workDataOf("bgmReadings" to Json.encodeToString(readings)))
            .setRunAttemptCount(attempt).setWorkerFactory(workers).build().doWork()
    }

    @Test
    fun onlyReadingsOfAStoredMeterWithinTheAccountsLifetimeAreSent() = runBlocking {
        // With no meter stored, the worker returns Failure and sends nothing to the diary.
        assertTrue(runWorker(listOf(BgmReading(7, hoursAgo(2), 98f)), 0) is ListenableWorker.Result.Failure)
        assertTrue(diaryGlucose().isEmpty())

        users.fetchUser() // the seed account was created on 2026-01-01
        // A reading from before the account existed and one an hour in the future are both
        // invalid; one two hours old is valid.
        assertFalse(monitor.isValidBgmReading(BgmReading(1, Instant.parse("2025-12-31T12:00:00Z").toEpochMilli(), 90f)))
        assertFalse(monitor.isValidBgmReading(BgmReading(2, Instant.now().plus(1, ChronoUnit.HOURS).toEpochMilli(), 90f)))
        assertTrue(monitor.isValidBgmReading(BgmReading(3, hoursAgo(2), 90f)))
    }

    @Test
    fun readingsWhoseUploadFailsOnItsLastAttemptAreKeptAndSentByTheNextSync() = runBlocking {
        repository.saveSmartBgm(meter)
        repository.saveSyncFailedBgmReadings(listOf(BgmReading(5, hoursAgo(4), 88f)))
        // Resending the stored failed readings clears them once the upload succeeds.
        monitor.syncFailedBgmReadings()
        assertTrue(repository.loadSyncFailedBgmReadings().isEmpty())
        assertEquals(listOf("88"), diaryGlucose())

        BackendServer.stop() // the server is unreachable from here on
        val readings = listOf(BgmReading(6, hoursAgo(2), 98f))
        // At attempt 2 the worker asks for Retry and stores nothing. At attempt 3 it returns
        // Failure and only then keeps the reading for the next sync.
        assertTrue(runWorker(readings, 2) is ListenableWorker.Result.Retry)
        assertTrue(repository.loadSyncFailedBgmReadings().isEmpty())
        assertTrue(runWorker(readings, 3) is ListenableWorker.Result.Failure)
        assertEquals(listOf(98f), repository.loadSyncFailedBgmReadings().map { it.glucoseValue })
    }
}
