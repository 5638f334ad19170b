/*
 * Tests DiaryViewModel (day view, feed tab, jump and paging, sensor countdown, grace-period notice
 * and sensor banners) and FeedTabViewModel against a locally run backend. viewModel() wires
 * DiaryViewModel by hand from real Retrofit services, a Room database, a DataStore and a test
 * WorkManager. Only the CGM device side is replaced, by Device, which reports a fixed sensor and
 * status. setUp turns Bluetooth on and gives the active network internet capability through
 * Robolectric shadows, and opens the database before anything else uses it. Tests seed data
 * through the same services (glucose readings, sensor registration, weight records), build a view
 * model, and poll its UiState flows with until, because loads run on viewModelScope and on an IO
 * scope.
 */
package com.meldano.feature.diary.presentation.screen

import android.app.Application
import android.net.Uri
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.meldano.common_ui.UiState
import com.meldano.common_ui.util.DeepLinkHolder
import com.meldano.feature.diary.data.datasource.DiaryRemoteDataSource
import com.meldano.feature.diary.data.repository.DiaryRepository
import com.meldano.feature.diary.data.service.CommunityServiceModule
import com.meldano.feature.diary.data.service.DiaryPghdServiceModule
import com.meldano.feature.diary.presentation.model.ExpirationState
import com.meldano.feature.diary.presentation.screen.feedtab.FeedTabType
import com.meldano.feature.diary.presentation.screen.feedtab.FeedTabViewModel
import com.meldano.feature.lifelog.data.dto.Weight
import com.meldano.feature.lifelog.data.dto.WeightRecordRequest
import com.meldano.feature.lifelog.data.local.MealLocalDataSource
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.ExerciseRemoteDataSource
import com.meldano.feature.lifelog.data.remote.InsulinRemoteDataSource
import com.meldano.feature.lifelog.data.remote.MealRemoteDataSource
import com.meldano.feature.lifelog.data.remote.MedicationRemoteDataSource
import com.meldano.feature.lifelog.data.remote.WeightRemoteDataSource
import com.meldano.feature.lifelog.data.repository.ExerciseRepository
import com.meldano.feature.lifelog.data.repository.InsulinRepository
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.feature.lifelog.data.repository.MedicationRepository
import com.meldano.feature.lifelog.data.repository.WeightRepository
import com.meldano.feature.lifelog.data.service.PghdServiceModule
import com.meldano.feature.lifelog.data.service.PghdUploadServiceModule
import com.meldano.feature.lifelog.domain.RoutineTempFeedUsecase
import com.meldano.feature.smartbgm.data.SmartBgmMonitor
import com.meldano.feature.smartbgm.data.datasource.SmartBgmLocalDataSource
import com.meldano.feature.smartbgm.data.datasource.SmartBgmRemoteDataSource
import com.meldano.feature.smartbgm.data.di.SmartBgmModule
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepositoryImpl
import com.meldano.feature.smartcap.datasource.SmartCapLocalDataSource
import com.meldano.feature.smartcap.datasource.SmartCapRemoteDataSource
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase
import com.meldano.feature.smartcap.manager.SmartCapSdkManagerCollectionImpl
import com.meldano.feature.smartcap.network.SmartCapRepositoryImpl
import com.meldano.feature.smartcap.network.SmartCapServiceModule
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.common.extension.minusDays
import com.meldano.foundation.database.AppDatabase
import com.meldano.foundation.database.AppDatabaseModule
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.global.data.cgm.CgmServiceModule
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.CalibrationStage
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.cgm.model.dto.CgmRequestBody
import com.meldano.global.data.cgm.model.dto.RegisterSensorRequestBody
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.StepCounterServiceModule
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.ImageUtil
import com.meldano.global.domain.cgm.usecase.CalibrationBannerManager
import com.meldano.global.domain.cgm.usecase.GetSensorStateUseCase
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase
import com.meldano.global.domain.model.ContentCarouselItem
import com.meldano.global.domain.network.NetworkObserver
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.stepcounter.datasource.StepCounterLocalDataSource
import com.meldano.global.domain.stepcounter.datasource.StepCounterRemoteDataSource
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.BirthDateUseCase
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.ui.model.PghdDataParser
import com.meldano.testing.SignedInBackend
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The diary day view and the feed tab (DiaryViewModel as its factory builds it) against the backend stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DiaryViewModelBackendTest {
    /** The CGM device side is not rebuilt: no controller, and the sensor it would report. */
    private class Device(sensor: CgmSensor?, status: CgmSensorStatus) :
        CgmController by NoneCgmController(), CgmSensorDataSource by NoneCgmController() {
        /**
         * Mutable, so a test can swap the reported sensor later; the sensor-error test changes it
         * to check the once-per-sensor rule.
         */
        override val sensorStream = MutableStateFlow(sensor)
        override val sensorStatusStream = MutableStateFlow(status)
    }

    /**
     * System default zone, so instants built by at() fall on the same days as LocalDate.now(zone)
     * and the view model's midnight bounds.
     */
    private val zone = ZoneId.systemDefault()
    /**
     * Runs the repositories' and SDK managers' background work; SupervisorJob keeps one failing
     * child from cancelling the rest.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var b: SignedInBackend
    private lateinit var db: AppDatabase
    private lateinit var cgm: CgmRemoteDataSource
    private val store by lazy { b.dataStore("diary-test") }

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Must come before viewModel() calls WorkManager.getInstance, so that it returns the test
        // instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        b = SignedInBackend().signIn()
        // The Bluetooth adapter is reported as on, for the use cases that check Bluetooth state.
        shadowOf(b.app.getSystemService(BluetoothManager::class.java)!!.adapter).setState(BluetoothAdapter.STATE_ON)
        val connectivity = b.app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // The active network gets internet capability, so NetworkObserver treats the device as
        // online; the offline test later removes it.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // Opened here, so no later query opens it: an open holds the helper's lock while Room's sync of its
        // triggers waits for the close lock, which tearDown's close holds while it waits for the helper's lock.
        db = AppDatabaseModule.provideAppDatabase(b.app).also { it.openHelper.writableDatabase }
        // One CGM data source serves both the seeding helpers and the repository, so seeded
        // readings and sensors go through the same service.
        cgm = CgmRemoteDataSource(CgmServiceModule.provideCgmService(b.token()))
    }

    @After
    fun tearDown() {
        // The scope is cancelled first so that no background work touches the database while it
        // closes; the backend stops last.
        scope.cancel()
        db.close()
        b.stop()
        Dispatchers.resetMain()
    }

    /**
     * With no device given, a null sensor yields NotExist status and any sensor yields Active;
     * passing a Device lets a test choose another status, such as Error.
     */
    private fun viewModel(
        sensor: CgmSensor? = null,
        device: Device = Device(sensor, if (sensor == null) CgmSensorStatus.NotExist else CgmSensorStatus.Active),
    ): DiaryViewModel {
        val resource = AccessResourceUseCase(b.app)
        val users = UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())), store)
        // This one repository is shared by the view model, GetSensorStateUseCase and
        // UnregisterUseCase, so all three see the same sensor state.
        val cgmRepository = CgmRepository(scope, device, CgmLocalDataSource(db.cgmDao(), db.syncCgmDao()), cgm)
        val pghd = PghdServiceModule.providePghdService(b.token())
        // Uploads use the long-timeout client; reads use the normal token client.
        val upload = PghdUploadServiceModule.providePghdService(b.longTimeout())
        val local = PghdLocalDataSource(store)
        val work = WorkManager.getInstance(b.app)
        return DiaryViewModel(
            DiaryRepository(
                DiaryRemoteDataSource(
                    DiaryPghdServiceModule.provideDiaryPghdService(b.token()), CommunityServiceModule.provideContentsService(b.token()),
                ),
                cgm,
            ),
            StepCounterRepository(
                b.app, scope, StepCounterLocalDataSource(store, db.stepCounterDao()),
                StepCounterRemoteDataSource(StepCounterServiceModule.provideStepCounterService(b.token())),
            ),
            cgmRepository, FormatTimeUseCase(), PghdDataParser(resource),
            GetSensorStateUseCase(b.app, device, cgmRepository, resource, CalibrationBannerManager(b.prefs, device)),
            BirthDateUseCase(), resource, b.prefs, UnregisterUseCase(device, cgmRepository), store, NetworkObserver(b.app),
            SyncInjectionsUseCase(
                scope,
                SmartCapRepositoryImpl(
                    work, SmartCapLocalDataSource(db.smartCapDrugDao()),
                    SmartCapRemoteDataSource(SmartCapServiceModule.provideSmartCapService(b.token())),
                ),
            ),
            SmartBgmMonitor(
                scope, SmartBgmModule.provideSmartBgmSdkManager(b.app, scope),
                SmartBgmRepositoryImpl(
                    work, SmartBgmLocalDataSource(db.smartBgmDao()),
                    SmartBgmRemoteDataSource(SmartBgmModule.provideSmartBgmService(b.token())),
                ),
                GetUserCreatedAtUseCase(users),
            ),
            users,
            RoutineTempFeedUsecase(
                MealRepository(MealRemoteDataSource(pghd, upload), MealLocalDataSource(store), local),
                ExerciseRepository(ExerciseRemoteDataSource(pghd, upload), local),
                MedicationRepository(MedicationRemoteDataSource(pghd, upload), local),
                InsulinRepository(InsulinRemoteDataSource(pghd, upload), local),
            ),
            SmartCapSdkManagerCollectionImpl(scope, emptyMap()),
            GetGlucoseTargetRangeUseCase(users),
            BleOnOffStatusUseCase(b.app),
        )
    }

    /**
     * Turns a local day and hour into an instant; for example, at(today.minusDays(2), 9) is 09:00
     * two days ago in the system zone.
     */
    private fun at(day: LocalDate, hour: Int): Instant = day.atTime(hour, 0).atZone(zone).toInstant()

    /**
     * Posts all pairs in one call as mg/dL readings from sensor CS_AAA1, the same id that the
     * registered test sensor uses.
     */
    private suspend fun readings(vararg values: Pair<Instant, Float>) = cgm.insertCgmList(
        values.map { (t, v) ->
            CgmRequestBody(
                glucoseValue = GlucoseValue(v, GlucoseUnit.MgDl.text), measuredAt = t.toString(), trend = CgmTrendType.Normal.server,
                sensorId = "CS_AAA1", sequenceNumber = null, calibrationStage = CalibrationStage.FIXED.value, rawData = null, debugInfo = null,
            )
        }
    )

    /**
     * Records one weight through the real repository, with a separate DataStore named
     * "diary-weight"; the request body is built by ImageUploaderImpl from the record request.
     */
    private suspend fun weight(t: Instant, kg: Float) {
        val weights = WeightRepository(
            WeightRemoteDataSource(PghdServiceModule.providePghdService(b.token()), PghdUploadServiceModule.providePghdService(b.longTimeout())),
            PghdLocalDataSource(b.dataStore("diary-weight")),
        )
        weights.record(null, ImageUploaderImpl(ImageUtil(b.app)).getRequestBody(WeightRecordRequest(t.toString(), Weight(kg))))
    }

    /**
     * Polls every 20 ms and throws a timeout after 20 s, so a state that never arrives fails the
     * test rather than hanging.
     */
    private suspend fun until(test: () -> Boolean) = withTimeout(20_000) { while (!test()) delay(20) }

    /**
     * Casts to Success; any other state throws, which fails the test.
     */
    private fun <T> UiState<T>.data(): T = (this as UiState.Success).data

    @Test
    fun theDayViewShowsTheLastEightDaysReadingsAveragesRecordsAndTheSensorsUsed() = runBlocking {
        val today = LocalDate.now(zone)
        // The two readings from two days ago fall inside the eight-day window. The 300 reading
        // from twenty days ago falls outside it and must not appear.
        readings(at(today.minusDays(2), 9) to 100f, at(today.minusDays(2), 12) to 140f, at(today.minusDays(20), 9) to 300f)
        weight(at(today.minusDays(1), 8), 61.5f)
        cgm.registerSensor(
            RegisterSensorRequestBody(
                companyName = "i-SENS", name = "CareSens Air", serialNumber = "AAA1", startAt = at(today.minusDays(3), 8).toString(),
                expireAt = at(today.plusDays(12), 8).toString(), activateAt = at(today.minusDays(3), 8).toString(),
                measurementCycle = 300, sensorId = "CS_AAA1", pinCode = "4321", sensorInfoString = null,
            )
        )

        val vm = viewModel()
        until { vm.eventList.value is UiState.Success && vm.pointList.value is UiState.Success && vm.usedDeviceList.value is UiState.Success }

        // The window runs from midnight seven days ago to today's midnight, which is eight
        // calendar days including today.
        assertEquals(midnightInstant().minusDays(7), vm.startDate.value)
        assertEquals(midnightInstant(), vm.endDate.value)
        assertEquals(listOf(100, 140), vm.pointList.value.data().map { it.yValue.toInt() })
        // The averages are keyed by that day's midnight in epoch seconds: (100 + 140) / 2 = 120.
        assertEquals(mapOf(at(today.minusDays(2), 0).epochSecond to 120), vm.averageGlucoseMap.value.data())
        // The weight from yesterday is the only feed event; glucose readings do not appear as
        // events.
        assertEquals(listOf(FeedItemDataType.WEIGHT), vm.eventList.value.data().map { it.dataType })
        // Chart records are filled in after the lists succeed, so the test waits again before
        // reading them.
        until { vm.lineChartState.value.blockList.any { it.recordList.isNotEmpty() } }
        val onChart = vm.lineChartState.value.blockList.flatMap { it.recordList }.single()
        // The chart record's x value is the weight's own time in epoch seconds.
        assertEquals("WEIGHT" to at(today.minusDays(1), 8).epochSecond, onChart.type to onChart.xValue)
        val device = vm.usedDeviceList.value.data().single()
        assertEquals(today.minusDays(3), device.startDate)
        assertTrue(device.isSelected.value)
        // A sensor that started three days ago and expires in twelve days is listed as still being
        // worn.
        assertEquals("Wearing", device.visibleEndDate)
    }

    /**
     * Waits for the three loads the view model starts on its own, so later steps begin from a
     * settled view model.
     */
    private suspend fun loaded(vm: DiaryViewModel) = vm.also {
        until { vm.eventList.value is UiState.Success && vm.pointList.value is UiState.Success && vm.usedDeviceList.value is UiState.Success }
    }

    /** Runs a feed-tab load and gives the feed it ends with. */
    private suspend fun DiaryViewModel.feeds(load: DiaryViewModel.() -> Unit): List<FeedItemData> {
        // A reference comparison (!==) catches a new emission even when the old state was already
        // an equal Success.
        val before = eventList.value
        load()
        until { eventList.value !== before && eventList.value is UiState.Success }
        return eventList.value.data()
    }

    @Test
    fun theFeedTabOpensOnTheLinkedTabAndListsTheRecordsOfTheWholeOrChosenPeriod() = runBlocking {
        val tabs = FeedTabViewModel()
        // A feed-tab deep link with type=MEAL should select the MEAL tab page and mark the tab for
        // refresh.
        DeepLinkHolder.setDeepLink(Uri.parse("https://deeplink.example/feed-tab?type=MEAL"))
        until { tabs.triggeredPage.value == FeedTabType.MEAL.ordinal }
        assertTrue(tabs.shouldRefresh)

        val today = LocalDate.now(zone)
        // Weights at 100, 30 and 10 days ago. Only the last two fall within a 90-day whole period
        // running from today minus 89 days to today.
        weight(at(today.minusDays(100), 8), 59f)
        weight(at(today.minusDays(30), 8), 60f)
        weight(at(today.minusDays(10), 8), 61f)
        val vm = loaded(viewModel())

        // This first call sets the date range, which is awaited through the end date; the feed
        // itself is read from the next call.
        vm.loadFeedTab()
        until { vm.selectState.value.selectedRangeEndDate.value == today }
        assertEquals(today.minusDays(89), vm.selectState.value.selectedRangeStartDate.value)
        val whole = vm.feeds { loadFeedTab() }
        // Listed newest first: 61 kg from 10 days ago, then 60 kg from 30 days ago.
        assertEquals(listOf(61f, 60f), whole.map { it.values.single().numberValue })
        assertTrue(vm.isShowWholePeriod.value)

        // A two-day range around the 30-days-ago record keeps only that weight and clears the
        // whole-period flag.
        vm.selectState.value.selectedRangeStartDate.value = today.minusDays(31)
        vm.selectState.value.selectedRangeEndDate.value = today.minusDays(30)
        assertEquals(listOf(60f), vm.feeds { loadFeedTab() }.map { it.values.single().numberValue })
        assertFalse(vm.isShowWholePeriod.value)
    }

    @Test
    fun jumpingCentresAFortnightOnTheDateAndPagingWidensItOnlyAtTheEdgeAsked() = runBlocking {
        val d = LocalDate.now(zone).minusDays(40)
        // The anchor is 40 days ago, with readings at −10, −7, +7 and +8 days around it, so both
        // jumping and paging can be checked at each bound.
        readings(at(d.minusDays(10), 9) to 90f, at(d.minusDays(7), 9) to 110f, at(d.plusDays(7), 9) to 120f, at(d.plusDays(8), 9) to 130f)
        val vm = loaded(viewModel())
        fun values() = vm.pointList.value.data().map { it.yValue.toInt() }
        // Completes with the value that finishedPaging reports, after disablePaging has run; it
        // returns null if the callback does not arrive within 2 s.
        suspend fun page(date: Instant): Boolean? {
            val done = CompletableDeferred<Boolean>()
            vm.loadDiary(DiaryLoadingState.PAGING, date, finishedPaging = { vm.disablePaging(); done.complete(it) })
            return withTimeoutOrNull(2_000) { done.await() }
        }

        val jumped = CompletableDeferred<Unit>()
        vm.loadDiary(DiaryLoadingState.JUMP, at(d, 0), finishedJump = { jumped.complete(Unit) })
        withTimeout(20_000) { jumped.await() }
        // A jump centres a window from d−7 to d+7. The end bound is the last day's midnight, yet
        // that day's 09:00 reading (120) is still included, while 90 and 130 are left out.
        assertEquals(at(d.minusDays(7), 0) to at(d.plusDays(7), 0), vm.startDate.value to vm.endDate.value)
        assertEquals(listOf(110, 120), values())

        // Paging at the start edge moves the start back seven days to d−14, adds the 90 reading
        // and reports true.
        assertEquals(true, page(vm.startDate.value))
        assertEquals(at(d.minusDays(14), 0), vm.startDate.value)
        assertEquals(listOf(90, 110, 120), values())
        // Paging at the end edge moves the end forward seven days to d+14, adds the 130 reading
        // and reports false.
        assertEquals(false, page(vm.endDate.value))
        assertEquals(at(d.plusDays(14), 0), vm.endDate.value)
        assertEquals(listOf(90, 110, 120, 130), values())
        // A date on neither edge loads nothing.
        assertEquals(null, page(at(d, 0)))
        // Both bounds are unchanged after the middle-date call.
        assertEquals(at(d.minusDays(14), 0) to at(d.plusDays(14), 0), vm.startDate.value to vm.endDate.value)
    }

    @Test
    fun anEmptyDiaryLoadsEmptyAndAnUnreachableServerShowsTheNetworkError() = runBlocking {
        val vm = loaded(viewModel())
        // With no data seeded, each list settles as an empty Success, not an Error.
        assertEquals(emptyList<Any>(), vm.pointList.value.data())
        assertEquals(emptyList<Any>(), vm.eventList.value.data())
        assertEquals(emptyMap<Long, Int>(), vm.averageGlucoseMap.value.data())
        assertEquals(emptyList<Any>(), vm.usedDeviceList.value.data())

        // With the server stopped, the next load fails to connect, and the event list reports it
        // as a network error.
        BackendServer.stop()
        vm.loadDiary(DiaryLoadingState.LOAD)
        until { vm.eventList.value is UiState.Error }
        assertTrue((vm.eventList.value as UiState.Error).isNetworkError)
    }

    @Test
    fun anUnreachableServerLeavesTheUsedSensorsInErrorAndNotLoading() = runBlocking {
        val vm = loaded(viewModel())
        BackendServer.stop()
        vm.loadDiary(DiaryLoadingState.LOAD)
        // The used-device list must settle in Error with the network flag set, not stay in
        // Loading.
        until { vm.usedDeviceList.value is UiState.Error }
        assertTrue((vm.usedDeviceList.value as UiState.Error).isNetworkError)
    }

    @Test
    fun offlineTheDayViewStillSettlesItsAverages() = runBlocking {
        val vm = loaded(viewModel())
        val connectivity = b.app.getSystemService(ConnectivityManager::class.java)!!
        // Capabilities without internet make the device look offline; the jump still finishes and
        // the averages settle as an empty map.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val jumped = CompletableDeferred<Unit>()
        vm.loadDiary(DiaryLoadingState.JUMP, at(LocalDate.now(zone), 0), finishedJump = { jumped.complete(Unit) })
        withTimeout(20_000) { jumped.await() }
        assertEquals(emptyMap<Long, Int>(), vm.averageGlucoseMap.value.data())
    }

    /**
     * Builds a sensor that started one day ago and became stable at now − 80 000 s. Its id is
     * "CS_" plus the serial, so the default matches the seeded readings.
     */
    private fun sensor(expireAt: Long, gracePeriod: Long? = null, serialNo: String = "AAA1") = Instant.now().epochSecond.let { now ->
        CgmSensor(
            device = CgmDevice.CareSens, id = "CS_$serialNo", serialNo = serialNo, pinCode = "4321", startedAt = now - 86_400,
            stableAt = now - 80_000, expireAt = expireAt, lastConnectedAt = now, manufacturer = "i-SENS", modelNo = "CareSens Air",
            softwareVersion = "1", firmwareVersion = "1", advertiseInterval = 0, advertiseDuration = 0, measurementInterval = 300,
            requiredInitCalibration = false, calibrationRange = 40..500, gracePeriod = gracePeriod,
        )
    }

    @Test
    fun theSensorCountdownShowsDaysLeftTheEndTimeOnTheLastDayAndNothingOnceExpired() = runBlocking {
        val now = Instant.now().epochSecond
        // Three days of seconds ahead gives a count of days left, and the test checks that it is
        // not flagged as ending today.
        val inThreeDays = viewModel(sensor(now + 3 * 86_400)).expirationState.first()
        assertEquals("Sensor ends in 3 days" to false, inThreeDays.sensorDay to inThreeDays.isTodayExpiration)

        // Expiry at 23:59 today switches the text to the end time and sets the ending-today flag.
        val endOfToday = LocalDate.now(zone).atTime(23, 59).atZone(zone).toEpochSecond()
        val lastDay = viewModel(sensor(endOfToday)).expirationState.first()
        assertEquals("Sensor ends today at 23:59" to true, lastDay.sensorDay to lastDay.isTodayExpiration)

        // A sensor that expired a minute ago and no sensor at all both give the empty state.
        assertEquals(ExpirationState("", "", "", false), viewModel(sensor(now - 60)).expirationState.first())
        assertEquals(ExpirationState("", "", "", false), viewModel(null).expirationState.first())
    }

    @Test
    fun theGracePeriodNoticeIsDueInTheSensorsLastHoursUntilItHasBeenShown() = runBlocking {
        val now = Instant.now().epochSecond
        // With no sensor, there is no grace-period state.
        assertEquals(null, viewModel(null).gracePeriodState.first())
        // With three days left and a one-hour grace period, the sensor is not yet in grace.
        assertFalse(viewModel(sensor(now + 3 * 86_400, gracePeriod = 3_600)).gracePeriodState.first()!!.inGracePeriod)

        // With 600 s left, which is inside a 3 600 s grace period, the notice is due and has not
        // been shown yet.
        val vm = viewModel(sensor(now + 600, gracePeriod = 3_600))
        val state = vm.gracePeriodState.first()!!
        assertTrue(state.inGracePeriod && !state.shownGracePeriod)
        state.onShownGracePeriod()
        // until takes a plain lambda, so runBlocking reads the flow inside it; it waits until the
        // shown flag has been stored and emitted again.
        until { runBlocking { vm.gracePeriodState.first()!!.shownGracePeriod } }
    }

    @Test
    fun aSensorErrorTakesTheBannerAndItsSheetIsShownOncePerSensor() = runBlocking {
        // With no sensor, the only banner is a local item whose scheme URI ends in "select-cgm".
        assertEquals(listOf("select-cgm"), viewModel(null).apply { updateSensorStateBanners() }.sensorStateList.value
            .map { Uri.parse((it as ContentCarouselItem.LocalContentState).scheme).lastPathSegment })

        val device = Device(sensor(Instant.now().epochSecond + 86_400), CgmSensorStatus.Error)
        val vm = viewModel(device = device)
        vm.updateSensorStateBanners()
        // Error status counts as a sensor error, not as data loss.
        assertTrue(vm.isSensorErrorState() && !vm.isDataLossState())
        assertFalse(vm.isSensorErrorBottomSheetShown())
        vm.setSensorErrorBottomSheetShown(true)
        assertTrue(vm.isSensorErrorBottomSheetShown())
        // A sensor with a different serial resets the shown flag, so the error sheet is due again
        // for the new sensor.
        device.sensorStream.value = sensor(Instant.now().epochSecond + 86_400, serialNo = "BBB2")
        assertFalse(vm.isSensorErrorBottomSheetShown())
    }
}
