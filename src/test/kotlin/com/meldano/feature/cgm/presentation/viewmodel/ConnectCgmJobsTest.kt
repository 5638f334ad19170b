package com.meldano.feature.cgm.presentation.viewmodel

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import app.core.internal.cache.database.DatabaseHelper
import com.albemex.airsdk.data.db.AppDatabase as SensorDatabase
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.cgm.presentation.model.CgmSensorDevice
import com.meldano.feature.cgm.presentation.model.DrawPresetInfo
import com.meldano.feature.cgm.presentation.model.SensorConnectionResult
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.ConnectFendariaCgmInsertSensorInfoViewModel
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaAuthViewModel
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaCertificateViewModel
import com.meldano.feature.cgm.presentation.viewmodel.test.DrawPresetViewModel
import com.meldano.feature.cgm.presentation.viewmodel.test.SetTestCgmViewModel
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.foundation.database.AppDatabaseModule
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.CgmServiceModule
import com.meldano.global.data.cgm.controller.CareSensCgmController
import com.meldano.global.data.cgm.controller.G7CgmController
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.controller.test.TestCgmController
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.fendaria.FakeFendariaManagerImpl
import com.meldano.global.data.TermsType
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.TestSensorPreset
import com.meldano.global.data.cgm.model.toRegisterSensorRequestBody
import com.meldano.global.data.cgm.proxy.CgmControllerProxy
import com.meldano.global.data.cgm.proxy.CgmSensorDataSourceProxy
import com.meldano.global.data.cgm.util.CsAirScanParamUtil
import com.meldano.global.data.datasource.BannerRemoteDataSource
import com.meldano.global.data.datasource.TermsRemoteDataSource
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.di.CgmModule
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.TermsRepository
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.BannerServiceModule
import com.meldano.global.data.service.TermsServiceModule
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.cgm.usecase.DecodeCareSensCgmQrCodeUseCase
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import com.meldano.global.domain.cgm.usecase.StartNotificationWorkerUseCase
import com.meldano.global.domain.cgm.usecase.TryConnectUseCase
import com.meldano.global.domain.permission.IgnoringBatteryOptimizationsUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.GetTermsUseCase
import com.meldano.global.domain.usecase.SetTermsUseCase
import com.meldano.testing.SignedInBackend
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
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

/**
 * The CGM connection jobs, built as their Hilt factories build them: the controller proxy over the CareSens, G7
 * (the app's own fake manager: the G7 SDK core is not in the build), test and none controllers, against the stand-in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ConnectCgmJobsTest {
    /**
     * Set anew by each setUp; the lazy fields below read it, so none of them may be touched before
     * setUp runs.
     */
    private lateinit var b: SignedInBackend
    private lateinit var appScope: CoroutineScope
    /**
     * The store name carries System.nanoTime, so each test instance opens a store of its own and
     * does not read values written by another test.
     */
    private val dataStore by lazy { b.dataStore("cgm-${System.nanoTime()}") }
    private val resource by lazy { AccessResourceUseCase(b.app) }
    /**
     * Built from b.token(); the duplicate test shows its requests carry whatever authToken the
     * prefs hold at the time of the call.
     */
    private val remote by lazy { CgmRemoteDataSource(CgmServiceModule.provideCgmService(b.token())) }
    private val db by lazy { AppDatabaseModule.provideAppDatabase(b.app) }
    /**
     * This one careSens instance is handed to both proxies and to the QR decode use case, so all
     * of them share its state.
     */
    private val careSens by lazy {
        CareSensCgmController(b.app, appScope, b.prefs, CgmModule.provideCareSensAirManager(), CsAirScanParamUtil(), remote, b.prefs)
    }
    private val testCgm by lazy { TestCgmController(appScope, b.app, dataStore) }
    private val g7 by lazy { G7CgmController(FakeFendariaManagerImpl(), appScope) }
    /**
     * Both proxies receive the same careSens, g7 and testCgm instances but separate
     * NoneCgmController objects, and each proxy chooses among them from the device stored in
     * dataStore.
     */
    private val controllers by lazy { CgmControllerProxy(appScope, dataStore, careSens, g7, testCgm, NoneCgmController()) }
    private val sensors by lazy { CgmSensorDataSourceProxy(dataStore, appScope, careSens, g7, testCgm, NoneCgmController()) }
    /**
     * The repository reads sensors through the sensor proxy, stores readings through the app
     * database's cgm and sync DAOs, and talks to the same remote data source as the view models.
     */
    private val cgmRepository by lazy { CgmRepository(appScope, sensors, CgmLocalDataSource(db.cgmDao(), db.syncCgmDao()), remote) }
    private val terms by lazy { TermsRepository(TermsRemoteDataSource(TermsServiceModule.provideTermsService(b.token()))) }

    @Before
    fun setUp() {
        // With an unconfined test dispatcher as Main, work launched on viewModelScope starts at
        // once on the test thread, which is what lets the tests read view model state right after
        // a call.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        b = SignedInBackend().signIn()
        // A SupervisorJob keeps one failing controller coroutine from cancelling the rest;
        // Dispatchers.Default runs them off the test thread, which is why the tests poll or await
        // with timeouts.
        appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Starts a test WorkManager for the app, so WorkManager calls made by the code under test
        // find an initialised instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(b.app)
        // SQLCipher's native library exists only on Android, so the sensor SDK's database runs in memory here.
        // Opened here, so no query still running at tearDown opens it: an open and a close can deadlock.
        SensorDatabase.instance = Room.inMemoryDatabaseBuilder(b.app, SensorDatabase::class.java).allowMainThreadQueries().build()
            .also { it.openHelper.writableDatabase }
        // Clears any DatabaseHelper singleton left from before, so this test starts without one.
        DatabaseHelper.instance = null
    }

    @After
    fun tearDown() {
        appScope.cancel()
        SensorDatabase.instance?.close()
        SensorDatabase.instance = null
        DatabaseHelper.instance = null
        b.stop()
        // Main is reset last, after everything that might still dispatch to it has been shut down.
        Dispatchers.resetMain()
    }

    /**
     * Blocks the test thread for the first value that passes test; after 10 seconds withTimeout
     * throws TimeoutCancellationException, failing the test instead of hanging it.
     */
    private fun <T> Flow<T>.await(test: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(test) } }

    /** The proxies pick their controller when the stored device reaches them, so the sensor is read until it is there. */
    private fun sensorOnceSelected(serialNo: String) = runBlocking {
        // Polls every 20 ms because sensorStream is read through value, not collected; the timeout
        // bounds the wait at 10 seconds.
        withTimeout(10_000) { while (sensors.sensorStream.value?.serialNo != serialNo) kotlinx.coroutines.delay(20) }
        sensors.sensorStream.value!!
    }

    /**
     * TryConnectUseCase and the view model get the same controllers proxy, so the device selected
     * through dataStore is the one that gets connected.
     */
    private fun scanViewModel() = ConnectCgmScanViewModel(FormatTimeUseCase(), TryConnectUseCase(controllers, sensors), remote,
        StartNotificationWorkerUseCase(b.app, cgmRepository), controllers)

    private fun connect(device: CgmDevice, serialNo: String?, pinCode: String): SensorConnectionResult = runBlocking {
        val scan = scanViewModel()
        // Started undispatched, the collector subscribes to connectionResult before tryConnect
        // runs, so a result emitted during the call is not missed.
        val result = async(start = CoroutineStart.UNDISPATCHED) { scan.connectionResult.first() }
        scan.tryConnect(device, serialNo, pinCode)
        withTimeout(10_000) { result.await() }
    }

    /** The GS1 code on a sensor box: GTIN, expiry (yyMMdd), serial, PIN, sensor code. */
    private fun qr(expiry: String) = "010880671200001017$expiry\u001d21CS012345678\u001d240123456\u001d250ABCDEF"

    /** Signs the seed's other account in on the running stand-in (its Kakao sign-in stands for the first account only). */
    private fun accessTokenOf(userId: Long): String {
        // Reads a private field by reflection; the !! turns a null field into a
        // NullPointerException.
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!
        val server = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)!!
        val backend = server.field("backend")
        // The guid follows the guid-<id> form, so account 1 would match the guid-1 used elsewhere.
        val session = backend.javaClass.getDeclaredMethod("signIn", Long::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(backend, userId, "guid-$userId", null)!!
        return session.field("access") as String
    }

    @Test
    fun choosingACgmAsksForItsTermsAndSetsTheControllerForIt() {
        val viewModel = SelectCgmViewModel(GetTermsUseCase(terms), SetTermsUseCase(terms), resource, controllers,
            GetBannerUseCase(BannerRemoteDataSource(BannerServiceModule.provideBannerService(b.token()))), dataStore)
        viewModel.getCgmTerms()
        // Only the CGM_DATA term is expected to be pending for a freshly signed-in account.
        val asked = viewModel.cgmTerms.await { it.isNotEmpty() }
        assertEquals(listOf("CGM_DATA"), asked.map { it.termsCode })

        viewModel.selectCgmDevice(CgmSensorDevice.CareSensAir)
        // Selecting CareSensAir writes the device key as the string CareSens; the store flow is
        // awaited until it carries a non-empty value.
        assertEquals("CareSens", dataStore.getStringDataFlow(CgmControllerProxy.CGM_DEVICE_KEY).await { it.isNotEmpty() })
        asked.forEach { it.updateCheckedUiState(true) }
        viewModel.setTerms(asked)
        // Both Idle and Loading are skipped so the first settled state is compared; a failed
        // agreement would show up here as a value other than Success.
        assertEquals(UiState.Success(Unit), viewModel.termsAgreementUiState.await { it !is UiState.Idle && it !is UiState.Loading })
        // After agreeing, asking again for CGM terms returns an empty list, meaning nothing is
        // left to agree to.
        assertTrue(runBlocking { GetTermsUseCase(terms).getTerms(TermsType.CGM) }.let { it is ApiResponse.Success && it.data.isEmpty() })

        // a revised sensor term sends the next visit to the revision screen
        BackendServer.reviseTerms("CGM_DATA")
        val revision = CgmTermsAgreementRevisionViewModel(GetTermsUseCase(terms))
        runBlocking {
            // The collector is attached undispatched before getRevisionTerms so the list it emits
            // is caught; getRevisionTerms must return true here, with the revised CGM_DATA as the
            // shown list.
            val shown = async(start = CoroutineStart.UNDISPATCHED) { revision.terms.first() }
            assertTrue(revision.getRevisionTerms())
            assertEquals(listOf("CGM_DATA"), shown.await()!!.map { it.termsCode })
        }
    }

    @Test
    fun sendingNoTermsLeavesTheAgreementIdleNotLoading() {
        val viewModel = SelectCgmViewModel(GetTermsUseCase(terms), SetTermsUseCase(terms), resource, controllers,
            GetBannerUseCase(BannerRemoteDataSource(BannerServiceModule.provideBannerService(b.token()))), dataStore)
        // setTerms returns a Job; joining it makes sure the empty call has fully finished before
        // the state is read.
        runBlocking { viewModel.setTerms(emptyList()).join() }
        assertEquals(UiState.Idle, viewModel.termsAgreementUiState.value)
    }

    @Test
    fun aCareSensBoxCodeGivesTheSerialAndPinForTheConnection() {
        // An expiry one year ahead, in the yyMMdd form the code carries, keeps the box from being
        // flagged expired.
        val expiry = LocalDate.now().plusYears(1).format(DateTimeFormatter.ofPattern("yyMMdd"))
        val result = DecodeCareSensQrCodeViewModel(DecodeCareSensCgmQrCodeUseCase(careSens)).handleBarCode(qr(expiry))
        assertEquals(DecodeCareSensQrCodeViewModel.BarcodeResult("CS012345678", "123456", false, true, false), result)
    }

    @Test
    fun thePermissionCheckSeesBluetoothSwitchedOffAndTheBatteryExemptionOnceGranted() {
        // the host's Bluetooth shadow starts in none of the four on/off states; a phone's adapter is on
        shadowOf(b.app.getSystemService(BluetoothManager::class.java)!!.adapter).setState(BluetoothAdapter.STATE_ON)
        // The adapter was put in STATE_ON before the view model is built, and the first Bluetooth
        // state it reports must be On without any broadcast.
        val viewModel = ConnectCgmCheckPermissionViewModel(IgnoringBatteryOptimizationsUseCase(b.app), FakeFendariaManagerImpl(),
            BleOnOffStatusUseCase(b.app))
        assertFalse(viewModel.ignoringBatteryOptimizationsState.value)
        // Granting the exemption on the PowerManager shadow does not change the view model's flag
        // by itself; setIgnoringBatteryOptimizationsState reads it again.
        shadowOf(b.app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(b.app.packageName, true)
        viewModel.setIgnoringBatteryOptimizationsState()
        assertTrue(viewModel.ignoringBatteryOptimizationsState.value)

        assertEquals(BluetoothOnOffState.On, viewModel.bluetoothOnOffState.value)
        b.app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        // Robolectric delivers the broadcast on the main looper, so that looper is idled before
        // the view model's receiver is expected to have seen STATE_OFF.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BluetoothOnOffState.Off, viewModel.bluetoothOnOffState.value)
    }

    @Test
    fun aDrawnTestCgmIsConnectedRegisteredAndStillStabilising() {
        val settings = SetTestCgmViewModel(dataStore)
        runBlocking {
            // The collector is attached before the save so its single result is caught.
            val saved = async(start = CoroutineStart.UNDISPATCHED) { settings.saveResult.first() }
            settings.saveDrawPresetInfo(DrawPresetInfo(10, 40, 400, 5, 600, CgmDevice.TestCareSens))
            assertEquals(SetTestCgmViewModel.SaveResult.Success, withTimeout(10_000) { saved.await() })
        }
        val draw = DrawPresetViewModel(dataStore, UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())), dataStore))
        // uiState is null until the state is built from the saved preset, so it is awaited until
        // non-null.
        val state = draw.uiState.await { it != null }!!
        state.innerPadding = 0f
        state.canvasSize = IntSize(1000, 400)
        // A flat stroke at y 200 from x 0 to x 900 covers slots 0 to 9, all ten of them, each at
        // mid height, which reads as 220 on the 40 to 400 scale.
        state.onDragStart(Offset(0f, 200f))
        listOf(300f, 600f, 900f).forEach { state.onDrag(Offset(it, 200f)) }
        state.onDragEnd()
        state.dataList.await { list -> list.all { it != null } } // every slot up to where the stroke ended
        val serial = CompletableDeferred<String>()
        // saveGlucoseValues reports the new sensor's serial through its callback; the deferred
        // hands it back to the blocked test thread.
        draw.saveGlucoseValues { serial.complete(it) }
        val id = runBlocking { withTimeout(10_000) { serial.await() } }
        // The preset is read back by decoding the JSON stored under testSensorPreset.
        val preset = Json.decodeFromString(TestSensorPreset.serializer(), runBlocking { dataStore.getStringData("testSensorPreset") })
        // 10 readings 5 minutes apart, from the end of the 10-minute stabilisation
        assertEquals(preset.stableAt + 10 * 300L, preset.expiredAt)

        // The view model is not kept: only its write of the custom sensor choice to dataStore is
        // needed.
        SelectCgmViewModel(GetTermsUseCase(terms), SetTermsUseCase(terms), resource, controllers,
            GetBannerUseCase(BannerRemoteDataSource(BannerServiceModule.provideBannerService(b.token()))), dataStore)
            .selectCgmDevice(CgmSensorDevice.CustomSensor)
        sensorOnceSelected(id)
        // The test device needs no typed serial or PIN, so null and an empty PIN are passed.
        assertEquals(SensorConnectionResult.Success, connect(CgmDevice.TestCareSens, null, ""))

        // The backend now lists the drawn sensor's serial as the account's current device, showing
        // the connection also registered it.
        assertEquals(id, (runBlocking { remote.getCurrentDevice() } as ApiResponse.Success).data.serialNumber)
        // Stabilisation is still needed because the preset's stable time lies ahead.
        assertTrue(ConnectSensorCompleteViewModel(cgmRepository).needStabilization())
    }

    @Test
    fun theG7LoginIsRememberedAndItsPairingCodeChecked() {
        val auth = FendariaAuthViewModel(FakeFendariaManagerImpl(), b.prefs)
        assertFalse(auth.isAuthenticated())
        // The callback URI carries a code, which the fake manager accepts as a successful login.
        auth.processAuthentication("app://login-callback?code=1")
        assertEquals(UiState.Success(true), auth.loginState.await { it !is UiState.Idle })
        // The login is kept, so the same view model now reports itself authenticated.
        assertTrue(auth.isAuthenticated())
        val certificates = FendariaCertificateViewModel(FakeFendariaManagerImpl())
        certificates.initNetworkingAndCertificates()
        assertEquals(UiState.Success(true), certificates.certificateState.await { it !is UiState.Idle && it !is UiState.Loading })

        val info = ConnectFendariaCgmInsertSensorInfoViewModel()
        info.setPairingCode("12a4")
        // The letter in 12a4 fails validation and raises the pairing code error flag.
        assertFalse(info.validate())
        assertTrue(info.isErrorOnPairingCode.value)
        info.setPairingCode("1234")
        info.setSerialNo("12345678901")
        // With a valid pairing code, an 11-digit serial is refused, while an empty serial passes.
        assertFalse(info.validate())
        info.setSerialNo("")
        assertTrue(info.validate())
    }

    // ---- rules the jobs rest on

    @Test
    fun aTypedSerialNeedsFourDigitsAndThePinSix() {
        // Each call sets both error flags afresh: 3 digits flag only the serial, a letter in the
        // six-character PIN flags only the PIN, and 1234 with 123456 passes.
        val viewModel = ConnectCareSensCgmInsertSensorInfoViewModel()
        assertFalse(viewModel.validateSensorInfo("123", "123456"))
        assertTrue(viewModel.isErrorOnSerialNo.value && !viewModel.isErrorOnPinCode.value)
        assertFalse(viewModel.validateSensorInfo("1234", "12345a"))
        assertTrue(!viewModel.isErrorOnSerialNo.value && viewModel.isErrorOnPinCode.value)
        assertTrue(viewModel.validateSensorInfo("1234", "123456"))
    }

    @Test
    fun aBoxCodePastItsExpiryIsFlaggedExpired() {
        // An expiry dated yesterday is enough to set isExpired.
        val expiry = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyMMdd"))
        assertTrue(DecodeCareSensQrCodeViewModel(DecodeCareSensCgmQrCodeUseCase(careSens)).handleBarCode(qr(expiry)).isExpired)
    }

    @Test
    fun aSensorRegisteredToAnotherAccountIsRefusedAsDuplicated() {
        // The preset uses epoch seconds: stable now, expiring 86,400 seconds (one day) later, with
        // a 300-second interval and no readings.
        val now = System.currentTimeMillis() / 1000
        runBlocking {
            dataStore.setStringData("testSensorPreset", """{"serialNo":"77","startAt":$now,"stableAt":$now,"expiredAt":${now + 86_400},""" +
                """"interval":300,"cgmDevice":"TestCareSens","glucoseValues":[]}""")
        }
        // The device is set on the controller proxy directly instead of through the select view
        // model.
        controllers.setCgmDevice(CgmDevice.TestCareSens)
        val sensor = sensorOnceSelected("77")
        val mine = b.prefs.getString("authToken", null)
        // commit writes synchronously, so the next request is sent with account 2's token and the
        // sensor is registered to that account.
        b.prefs.edit().putString("authToken", accessTokenOf(2)).commit()
        assertTrue(runBlocking { remote.registerSensor(sensor.toRegisterSensorRequestBody()) } is ApiResponse.Success)
        // The first account's token is restored before connecting, so the connection is tried as
        // that account.
        b.prefs.edit().putString("authToken", mine).commit()

        // Connecting, as account 1, a sensor that account 2 holds fails with the duplicated sensor
        // message.
        assertEquals(SensorConnectionResult.Failure(R.string.duplicated_sensor_error_message), connect(CgmDevice.TestCareSens, null, ""))
    }
}
