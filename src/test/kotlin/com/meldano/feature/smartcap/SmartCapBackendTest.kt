/*
 * Drives the smart pen-cap code against a signed-in test backend, with an in-memory Room database
 * and a synchronous WorkManager. Its worker factory picks the injection worker by class name and
 * the logging-error worker otherwise. A lazily built manager collection holds one Mallya SDK
 * manager on a shared IO scope. Tear-down cancels that scope, clears the SDK's initialized flag
 * and closes the database. Tests cover the cap terms, licence-blocked scanning, registering and
 * unregistering caps with a drug, changing the drug, and uploads through both workers, including
 * size splitting and keeping uploads whose last attempt fails.
 */
package com.meldano.feature.smartcap

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.WorkManager
import androidx.work.workDataOf
import backend.BackendServer
import com.dortaria.alibidm.internal.ALiBiDMManagerInternal
import com.meldano.common_ui.UiState
import com.meldano.feature.diary.data.service.DiaryPghdServiceModule
import com.meldano.feature.lifelog.data.service.PghdServiceModule
import com.meldano.feature.smartcap.datasource.SmartCapLocalDataSource
import com.meldano.feature.smartcap.datasource.SmartCapRemoteDataSource
import com.meldano.feature.smartcap.domain.smartcap.model.DeviceVersionInfo
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.MallyaCap
import com.meldano.feature.smartcap.domain.smartcap.model.Manufacturer
import com.meldano.feature.smartcap.domain.smartcap.model.MountingInfo
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStatus
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.domain.smartcap.usecase.CheckRegisteredMountingUseCase
import com.meldano.feature.smartcap.domain.smartcap.usecase.SaveSmartCapUseCase
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase
import com.meldano.feature.smartcap.domain.smartcap.usecase.UnregisterSmartCapUseCaseImpl
import com.meldano.feature.smartcap.mallya.MallyaDeviceCallbackImpl
import com.meldano.feature.smartcap.manager.MallyaCapSdkManager
import com.meldano.feature.smartcap.network.SmartCapRepositoryImpl
import com.meldano.feature.smartcap.network.SmartCapServiceModule
import com.meldano.feature.smartcap.presentation.screen.connection.SmartCapTermsViewModel
import com.meldano.feature.smartcap.presentation.screen.connection.mallya.ConnectMallyaCapViewModel
import com.meldano.feature.smartcap.presentation.screen.detail.SmartCapInfoViewModel
import com.meldano.feature.smartcap.presentation.screen.drug.DrugViewModel
import com.meldano.feature.smartcap.worker.SmartCapInjectionWorker
import com.meldano.feature.smartcap.worker.SmartCapLoggingErrorWorker
import com.meldano.foundation.database.AppDatabase
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.datasource.TermsRemoteDataSource
import com.meldano.global.data.repository.TermsRepository
import com.meldano.global.data.service.TermsServiceModule
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.GetTermsUseCase
import com.meldano.global.domain.usecase.SetTermsUseCase
import com.meldano.testing.SignedInBackend
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The smart pen-cap jobs through their view models, repository and workers, against the backend stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SmartCapBackendTest {
    private lateinit var b: SignedInBackend
    private lateinit var db: AppDatabase
    private lateinit var repository: SmartCapRepositoryImpl
    private lateinit var resource: AccessResourceUseCase
    /**
     * Shared by the SDK manager and the use cases under test; tearDown cancels it before the
     * database closes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Lazy because the SDK manager needs b.app, which exists only after setUp; the map offers a
     * single cap type, Mallya, built through a Provider.
     */
    private val collection by lazy {
        SmartCapModule.provideSmartCapManagerCollection(
            mapOf(SmartCapType.Mallya to Provider { MallyaCapSdkManager(b.app, MallyaDeviceCallbackImpl(b.app), scope) })
        )
    }
    /**
     * Any worker class name other than the injection worker's gets a logging-error worker, so the
     * run helper must pass one of these two classes.
     */
    private val workers = object : WorkerFactory() {
        override fun createWorker(c: Context, name: String, p: WorkerParameters): ListenableWorker =
            if (name == SmartCapInjectionWorker::class.java.name) SmartCapInjectionWorker(c, p, repository)
            else SmartCapLoggingErrorWorker(c, p, repository)
    }

    @Before
    fun setUp() {
        // An unconfined test dispatcher on Main makes view-model work run in place; two tests
        // reset Main to the real dispatcher.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        b = SignedInBackend().signIn()
        // Opened here, so no query still running at tearDown opens it: an open and a close can deadlock.
        db = Room.inMemoryDatabaseBuilder(b.app, AppDatabase::class.java).allowMainThreadQueries().build()
            .also { it.openHelper.writableDatabase }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            b.app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(workers).build()
        )
        repository = SmartCapRepositoryImpl(
            WorkManager.getInstance(b.app), SmartCapLocalDataSource(db.smartCapDrugDao()),
            SmartCapRemoteDataSource(SmartCapServiceModule.provideSmartCapService(b.token())),
        )
        resource = AccessResourceUseCase(b.app)
    }

    @After
    fun tearDown() {
        scope.cancel()
        // The pen-cap SDK is one per process: leave it unstarted, as a fresh process has it.
        ALiBiDMManagerInternal.getInstanceFromCompanion().initialized = false
        db.close()
        b.stop()
        Dispatchers.resetMain()
    }

    /**
     * Builds a cap whose serial and hardware strings derive from id; for example, cap("MF-1") has
     * serial SN-MF-1 and hardware HW-MF-1.
     */
    private fun cap(id: String) = MallyaCap(
        7L, id, SmartCapStatus.None, MountingInfo(1, null, false), Manufacturer.DORTARIA, true,
        DeviceVersionInfo("SN-$id", "1.0", "2.0", "3.0", "HW-$id"),
    )

    /**
     * The drug with id 1 and short name Rapid A, expected first among the server's pens.
     */
    private val rapid = SmartCapDrug(id = 1, simpleName = "Rapid A")

    /**
     * One SaveSmartCapUseCase instance goes to both the view model and the mounting check, so both
     * save through the same path.
     */
    private fun connectViewModel(save: SaveSmartCapUseCase) = ConnectMallyaCapViewModel(
        collection, FormatTimeUseCase(), resource, save, UnregisterSmartCapUseCaseImpl(repository, collection),
        CheckRegisteredMountingUseCase(scope, save, collection),
    )

    /**
     * Polls read every 20 ms until it returns non-null and then returns that value, failing after
     * ten seconds. It serves state that exposes no flow to await.
     */
    private suspend fun <T> eventually(read: suspend () -> T?): T =
        withTimeout(10_000) { var v = read(); while (v == null) { delay(20); v = read() }; v }

    @Test
    fun smartCapTermsAreOfferedUntilTheUserAgrees() = runBlocking {
        val terms = TermsRepository(TermsRemoteDataSource(TermsServiceModule.provideTermsService(b.token())))
        val vm = SmartCapTermsViewModel(GetTermsUseCase(terms), SetTermsUseCase(terms), resource)
        var empty: Boolean? = null
        // The first callback reports whether the terms list is empty; false means terms are still
        // to be agreed.
        vm.loadTerms(SmartCapType.Mallya, { empty = it }, { error(it) })
        assertEquals(false, eventually { empty })
        assertEquals(listOf("MALLYA"), vm.termsList.value.map { it.termsCode })

        // Skips Loading so the first settled result, success or error, is awaited; it is
        // subscribed before agreeTerms runs.
        val agreed = async(start = CoroutineStart.UNDISPATCHED) { vm.agreementResult.first { it !is UiState.Loading } }
        vm.agreeTerms(vm.termsList.value.onEach { it.updateCheckedUiState(true) })
        assertEquals(UiState.Success(Unit), withTimeout(10_000) { agreed.await() })

        // Reset so eventually waits for the second load's answer, not the first one's.
        empty = null
        vm.loadTerms(SmartCapType.Mallya, { empty = it }, { error(it) })
        assertEquals(true, eventually { empty })
    }

    @Test
    fun agreeingToNoTermsStillEndsInSuccess() = runBlocking {
        val terms = TermsRepository(TermsRemoteDataSource(TermsServiceModule.provideTermsService(b.token())))
        val vm = SmartCapTermsViewModel(GetTermsUseCase(terms), SetTermsUseCase(terms), resource)
        val agreed = async(start = CoroutineStart.UNDISPATCHED) { vm.agreementResult.first { it !is UiState.Loading } }
        vm.agreeTerms(emptyList())
        assertEquals(UiState.Success(Unit), withTimeout(10_000) { agreed.await() })
    }

    @Test
    fun scanningForANewCapIsRefusedBehindTheSdkLicence() = runBlocking {
        val vm = connectViewModel(SaveSmartCapUseCase(repository, resource))
        vm.startScan()
        // The licence flag turns true once the scan is refused; afterwards nothing is scanning,
        // connected or listed.
        assertTrue(withTimeout(10_000) { collection.isExpiredSdkLicenseKey.first { it } })
        assertFalse(collection.isScanning.value)
        assertNull(vm.newRegisteredDeviceConnected.value)
        assertTrue(collection.smartCaps.value.isEmpty())
    }

    @Test
    fun aPairedCapIsRegisteredWithItsDrugAndARefusedOneIsNotKept() = runBlocking {
        val vm = connectViewModel(SaveSmartCapUseCase(repository, resource))
        suspend fun register(id: String, drug: SmartCapDrug): UiState<Unit> {
            // Subscribed before saving, so the registration result cannot be missed.
            val result = async(start = CoroutineStart.UNDISPATCHED) { vm.registrationResult.first() }
            vm.saveConnectedDevice(cap(id), drug)
            return withTimeout(10_000) { result.await() }
        }
        // The drug step before pairing keeps the server's pens on the phone.
        repository.saveSmartCapDrugs((repository.loadDrugs(SmartCapType.Mallya) as ApiResponse.Success).data)
        assertEquals(UiState.Success(Unit), register("MF-1", rapid))
        assertEquals(listOf("MF-1"), repository.loadAllRegisteredSmartCapIds())
        // The chosen drug is stored as that cap's default and looked up by cap id.
        assertEquals(rapid.id, repository.loadDefaultDrug("MF-1")?.id)

        // An insulin pen the server does not know is refused: the cap is not stored.
        assertTrue(register("MF-2", SmartCapDrug(id = 99)) is UiState.Error)
        assertEquals(listOf("MF-1"), repository.loadAllRegisteredSmartCapIds())
    }

    @Test
    fun theCapsDrugIsChosenFromTheServersPensAndKeptAsItsDefault() = runBlocking {
        // MF-1 starts with Rapid A, so the change below moves it from the first pen to the second.
        SaveSmartCapUseCase(repository, resource).save(cap("MF-1"), rapid)
        val vm = DrugViewModel(collection, repository, resource)
        vm.loadDrugs(SmartCapType.Mallya)
        // The server lists two pens in the order asserted; index 1 is Long B.
        val drugs = eventually { (vm.drugsUiState.value as? UiState.Success)?.data }
        assertEquals(listOf("Rapid A", "Long B"), drugs.map { it.simpleName })

        val changed = async(start = CoroutineStart.UNDISPATCHED) { vm.changeDrugResult.first() }
        // A drug is selected before changeDrug sends it for the cap. saveDefaultDrug returns a
        // job, which is joined so the default is read only after it is written.
        vm.setSelectedDrug(drugs[1])
        vm.changeDrug("MF-1")
        assertEquals(UiState.Success(Unit), withTimeout(10_000) { changed.await() })
        vm.saveDefaultDrug("MF-1").join()
        assertEquals(drugs[1].id, repository.loadDefaultDrug("MF-1")?.id)
    }

    @Test
    fun anUnregisteredCapIsGoneFromServerAndPhoneAndASecondTryShowsAnError() = runBlocking {
        SaveSmartCapUseCase(repository, resource).save(cap("MF-1"), rapid)
        val vm = SmartCapInfoViewModel(
            SavedStateHandle(mapOf("smartCapId" to "MF-1")), collection, repository,
            UnregisterSmartCapUseCaseImpl(repository, collection), resource,
        )
        var unregistered = false
        vm.disconnect(cap("MF-1")) { unregistered = true }
        // takeIf turns false into null, so eventually keeps polling until the callback has run.
        eventually { unregistered.takeIf { it } }
        assertTrue(repository.loadAllRegisteredSmartCapIds().isEmpty())

        // A second disconnect of a cap that is already removed must not call back; its failure
        // shows only in unregisterUiState, which is polled until it leaves Idle.
        vm.disconnect(cap("MF-1")) { error("unregistered twice") }
        assertTrue(eventually { vm.unregisterUiState.value.takeIf { it != UiState.Idle } } is UiState.Error)
    }

    /**
     * An injection an hour old on cap MF-1 with Rapid A: duid becomes its id, dose its amount, and
     * priming marks a priming shot.
     */
    private fun shot(duid: Long, dose: Float, priming: Boolean) = DrugInjection(
        duid, "SMART_CAP", dose, rapid, true, priming, true,
        Instant.now().minus(1, ChronoUnit.HOURS).epochSecond, "MF-1", 1,
    )

    /**
     * One logging error for cap MF-1, stamped with the current instant and compared whole after a
     * failed upload.
     */
    private val error = SmartCapLoggingError("MF-1", SmartCapType.Mallya, "DEVICE", "12", 7L, 41L, 1, Instant.now().toString())

    /**
     * Builds a worker of the given class through the test factory with the given input and attempt
     * count, then calls doWork directly, skipping queue and constraints. The cast requires both
     * worker classes to be CoroutineWorkers.
     */
    private fun run(type: Class<out ListenableWorker>, input: Data, attempt: Int = 0) = runBlocking {
        (TestListenableWorkerBuilder.from(b.app, type).setInputData(input).setRunAttemptCount(attempt)
            .setWorkerFactory(workers).build() as CoroutineWorker).doWork()
    }

    @Test
    fun injectionsAndErrorLogsAreSyncedByTheirWorkersAndInjectionsShownInTheDiary() = runBlocking {
        val shots = workDataOf("injections" to Json.encodeToString(listOf(shot(41, 4f, false), shot(42, 2f, true))))
        // The injection worker outputs the number of injections it was given: 2 here, even though
        // one of them is a priming shot.
        assertEquals(workDataOf("injectionsSize" to 2), (run(SmartCapInjectionWorker::class.java, shots) as ListenableWorker.Result.Success).outputData)
        val logs = workDataOf("loggingErrors" to Json.encodeToString(listOf(error)))
        assertTrue(run(SmartCapLoggingErrorWorker::class.java, logs) is ListenableWorker.Result.Success)

        val feed = DiaryPghdServiceModule.provideDiaryPghdService(b.token())
            .getFeeds(Instant.now().minus(1, ChronoUnit.DAYS).toString()) as ApiResponse.Success
        // The priming shot is not an injection and is not sent.
        assertEquals(listOf("4"), feed.data.pghd.data.filter { it.type == "INSULIN" }.map { it.values.single().value })
    }

    @Test
    fun aSyncedInjectionTakesTheStoredPenOfItsDrugsNameElseTheCapsDefault() = runBlocking {
        Dispatchers.resetMain() // the use case watches its upload on the main thread, which this test leaves idle
        repository.saveSmartCapDrugs((repository.loadDrugs(SmartCapType.Mallya) as ApiResponse.Success).data)
        // The cap's default is the drug with id 2, the fallback for an injection whose drug name
        // matches no stored pen.
        SaveSmartCapUseCase(repository, resource).save(cap("MF-1"), SmartCapDrug(id = 2))
        // Rapid A matches a stored pen by name; Unlisted does not and takes the cap's default, so
        // the recents list holds both pen names.
        val named = shot(51, 3f, false).copy(drug = SmartCapDrug(simpleName = "Rapid A"))
        val unnamed = shot(52, 5f, false).copy(drug = SmartCapDrug(simpleName = "Unlisted"))
        SyncInjectionsUseCase(scope, repository).syncInjections(listOf(named, unnamed))
        // The upload waits for a network; the test driver reports it as there.
        for (info in WorkManager.getInstance(b.app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
            WorkManagerTestInitHelper.getTestDriver(b.app)!!.setAllConstraintsMet(info.id)
        }
        // The insulin screen lists the pens of the user's records as recently used.
        val recent = (PghdServiceModule.providePghdService(b.token()).loadDrugs() as ApiResponse.Success).data.first { it.isRecents }
        assertEquals(setOf("Rapid A", "Long B"), recent.drugs.map { it.name }.toSet())
    }

    @Test
    fun injectionsJustUnderTenKilobytesOfJsonAreSplitIntoTwoUploads() = runBlocking {
        Dispatchers.resetMain() // the use case watches its upload on the main thread, which this test leaves idle
        // The unpadded shots come to about 9,000 characters: the count is 9,000 divided by the
        // JSON length of one shot.
        val shots = (1L..(9_000L / Json.encodeToString(shot(100, 1f, false)).length)).map { shot(100 + it, 1f, false) }
        // Gives the first shot's drug a full name of n x characters, so the total JSON grows by
        // one byte per extra character.
        fun padded(n: Int) = listOf(shots[0].copy(drug = SmartCapDrug(id = 1, fullName = "x".repeat(n)))) + shots.drop(1)
        // 10,239 bytes of JSON: under the worker's 10,240-byte Data only without its key and framing.
        val batch = padded(1).let { padded(1 + 10_239 - Json.encodeToString(it).toByteArray().size) }
        assertEquals(10_239, Json.encodeToString(batch).toByteArray().size)
        SyncInjectionsUseCase(scope, repository).syncInjections(batch)
        val queued = WorkManager.getInstance(b.app)
            .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED)).get()
        assertEquals(2, queued.size)
    }

    @Test
    fun uploadsThatFailOnTheirLastAttemptAreKeptForTheNextSync() = runBlocking {
        val logs = workDataOf("loggingErrors" to Json.encodeToString(listOf(error)))
        val shots = workDataOf("injections" to Json.encodeToString(listOf(shot(41, 4f, false))))
        BackendServer.stop() // the server is unreachable from here on
        // Before the last attempt the worker asks for Retry and stores nothing. At attempt 3 both
        // workers return Failure and keep their input on the phone.
        assertTrue(run(SmartCapInjectionWorker::class.java, shots, 2) is ListenableWorker.Result.Retry)
        assertTrue(repository.loadSyncFailedInjections().isEmpty())
        assertTrue(run(SmartCapInjectionWorker::class.java, shots, 3) is ListenableWorker.Result.Failure)
        assertTrue(run(SmartCapLoggingErrorWorker::class.java, logs, 3) is ListenableWorker.Result.Failure)
        // Kept injections are matched by id, and kept errors by full equality with the input.
        assertEquals(listOf(41L), repository.loadSyncFailedInjections().map { it.id })
        assertEquals(listOf(error), repository.loadSyncFailedLoggingErrors())
    }
}
