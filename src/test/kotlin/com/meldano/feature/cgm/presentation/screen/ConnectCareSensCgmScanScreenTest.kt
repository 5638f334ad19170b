/*
 * Assembles the real scan chain by hand, from a signed-in test backend through the sensor
 * controllers, their proxies and the repository to ConnectCgmScanViewModel. It then shows the scan
 * screen with a paused Compose clock and advances virtual time in two steps, to show that the
 * failure message appears only after the app's time-out. Afterwards the backend is asked whether a
 * device was registered. The sensor SDK's database is an in-memory Room database, and tearDown
 * releases the scope, both database singletons and the backend in a fixed order.
 */
package com.meldano.feature.cgm.presentation.screen

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.core.internal.cache.database.DatabaseHelper
import com.albemex.airsdk.data.db.AppDatabase as SensorDatabase
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCgmScanViewModel
import com.meldano.foundation.database.AppDatabaseModule
import com.meldano.global.data.cgm.CgmServiceModule
import com.meldano.global.data.cgm.controller.CareSensCgmController
import com.meldano.global.data.cgm.controller.G7CgmController
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.controller.test.TestCgmController
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.fendaria.FakeFendariaManagerImpl
import com.meldano.global.data.cgm.proxy.CgmControllerProxy
import com.meldano.global.data.cgm.proxy.CgmSensorDataSourceProxy
import com.meldano.global.data.cgm.util.CsAirScanParamUtil
import com.meldano.global.data.di.CgmModule
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.cgm.usecase.StartNotificationWorkerUseCase
import com.meldano.global.domain.cgm.usecase.TryConnectUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The CareSens Air scan screen with no sensor in reach: the app's own time-out ends the scan as failed. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ConnectCareSensCgmScanScreenTest {
    private val compose = createComposeRule()

    // The compose rule hosts its content in a ComponentActivity that the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private lateinit var b: SignedInBackend
    /**
     * SupervisorJob keeps one failing controller coroutine from cancelling the others; every
     * controller gets this scope, and tearDown cancels it.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
    }

    /**
     * The scope is cancelled before the databases are closed, so controller coroutines are asked
     * to stop first. Clearing both instance fields makes the next test build fresh databases, and
     * the backend stops last.
     */
    @After
    fun tearDown() {
        appScope.cancel()
        SensorDatabase.instance?.close()
        SensorDatabase.instance = null
        DatabaseHelper.instance = null
        b.stop()
    }

    @Test
    fun withNoSensorFoundTheScanTimesOutAsFailedAndNothingIsRegistered() {
        // SQLCipher's native library exists only on Android, so the sensor SDK's database runs in memory here.
        // Opened here, so no query still running at tearDown opens it: an open and a close can deadlock.
        SensorDatabase.instance = Room.inMemoryDatabaseBuilder(b.app, SensorDatabase::class.java).allowMainThreadQueries().build()
            .also { it.openHelper.writableDatabase }
        // Cleared so the helper singleton is built again rather than reused from an earlier test.
        DatabaseHelper.instance = null
        // The nanoTime suffix gives each run its own data store name, so nothing saved by another
        // run is read.
        val dataStore = b.dataStore("scan-${System.nanoTime()}")
        val remote = CgmRemoteDataSource(CgmServiceModule.provideCgmService(b.token()))
        val careSens = CareSensCgmController(b.app, appScope, b.prefs, CgmModule.provideCareSensAirManager(), CsAirScanParamUtil(), remote, b.prefs)
        val testCgm = TestCgmController(appScope, b.app, dataStore)
        val g7 = G7CgmController(FakeFendariaManagerImpl(), appScope)
        // Both proxies take the same data store and the same controller instances.
        val controllers = CgmControllerProxy(appScope, dataStore, careSens, g7, testCgm, NoneCgmController())
        val sensors = CgmSensorDataSourceProxy(dataStore, appScope, careSens, g7, testCgm, NoneCgmController())
        val db = AppDatabaseModule.provideAppDatabase(b.app).also { it.openHelper.writableDatabase } // as the sensor database
        val repository = CgmRepository(appScope, sensors, CgmLocalDataSource(db.cgmDao(), db.syncCgmDao()), remote)
        val viewModel = ConnectCgmScanViewModel(FormatTimeUseCase(), TryConnectUseCase(controllers, sensors), remote,
            StartNotificationWorkerUseCase(b.app, repository), controllers)

        // With auto-advance off, the clock moves only through advanceTimeBy, so the time-out is
        // reached without real waiting.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) {
                ConnectCareSensCgmScanScreen({}, {}, {}, serialNo = "5678", pinCode = "123456", viewModel = viewModel)
            }
        }
        compose.mainClock.advanceTimeBy(60_000)
        compose.onNodeWithText(b.app.getString(R.string.cgm_scan_failed_message)).assertDoesNotExist()
        // The two steps reach 910 seconds together, so the time-out falls after 60 seconds and no
        // later than 910.
        compose.mainClock.advanceTimeBy(850_000)
        compose.onNodeWithText(b.app.getString(R.string.cgm_scan_failed_message)).assertExists()
        // Anything other than a Success from the backend means no current device was registered.
        assertFalse(runBlocking { remote.getCurrentDevice() } is ApiResponse.Success)
        // The app database opened above is closed here, as tearDown closes only the sensor
        // database.
        db.close()
    }
}
