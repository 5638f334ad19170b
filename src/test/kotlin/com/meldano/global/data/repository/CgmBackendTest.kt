/*
 * Runs global's CGM data layer against BackendServer through the app's signed-in OkHttp client,
 * with a real Room AppDatabase for local storage. setUp starts the server, points BackendHost at
 * it, builds CgmRemoteDataSource and CgmRepository, and signs in so later calls carry a token.
 * tearDown cancels the repository's scope before closing the database. One test checks which
 * registered sensor the server offers for reconnection. The other checks that getCgmReadings pulls
 * only the requested window of server history into the local database.
 */
package com.meldano.global.data.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.feature_toggle.FeatureToggle
import com.meldano.foundation.database.AppDatabase
import com.meldano.foundation.database.AppDatabaseModule
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.foundation.preference.PreferenceModule
import com.meldano.foundation.retrofit2.BackendHost
import com.meldano.foundation.retrofit2.Retrofit2Module
import com.meldano.foundation.retrofit2.interceptor.AccessTokenManager
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import com.meldano.global.data.cgm.CgmServiceModule
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.CalibrationStage
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.cgm.model.dto.CgmRequestBody
import com.meldano.global.data.cgm.model.dto.RegisterSensorRequestBody
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** CGM sensor and history jobs of global's data layer against the backend stand-in, through the app's own clients. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class CgmBackendTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = PreferenceModule.provideSharedPreferences(app)
    /**
     * With SupervisorJob, one failed child does not cancel the others; Unconfined runs work on the
     * calling thread until its first suspension.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private lateinit var base: String
    private lateinit var db: AppDatabase
    private lateinit var remote: CgmRemoteDataSource
    private lateinit var repository: CgmRepository

    @Before
    fun setUp() {
        base = BackendServer.start()
        System.setProperty(BackendHost.PROPERTY, base)
        val userAgent = UserAgentUseCase(app, prefs)
        val restart = RequestRestartAppUseCase(app, prefs)
        val client = Retrofit2Module.provideOkHttpClient(
            app, restart, AccessTokenManager(restart, userAgent, prefs), userAgent, prefs,
            FeatureToggle(Dispatchers.Unconfined, emptyMap()),
        )
        remote = CgmRemoteDataSource(CgmServiceModule.provideCgmService(Retrofit2Module.provideTokenRetrofitBuilder(client)))
        // Opened here, so no query still running at tearDown opens it: an open and a close can deadlock.
        db = AppDatabaseModule.provideAppDatabase(app).also { it.openHelper.writableDatabase }
        // The repository gets the scope, NoneCgmController, a local source over the cgm and sync
        // DAOs, and the remote source.
        repository = CgmRepository(scope, NoneCgmController(), CgmLocalDataSource(db.cgmDao(), db.syncCgmDao()), remote)
        // Signing in after the client is built stores the tokens its interceptors add to every
        // later call.
        signIn()
    }

    @After
    fun tearDown() {
        // Cancelled before db.close, so work launched in the scope stops before the database is
        // closed.
        scope.cancel()
        db.close()
        System.clearProperty(BackendHost.PROPERTY)
        BackendServer.stop()
    }

    private fun signIn() {
        // Sent through a bare OkHttpClient, so the sign-in bypasses the app's interceptors; the
        // tokens are then committed under the keys those interceptors read.
        val body = """{"token":"kakao-access-token"}""".toRequestBody("application/json".toMediaType())
        val answer = OkHttpClient().newCall(
            Request.Builder().url(base + "auth/v1/login/kakao").header("guid", "guid-1").post(body).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val tokens = answer.getJSONObject("tokenInfo")
        prefs.edit().putString("authToken", tokens.getString("accessToken"))
            .putString("refreshToken", tokens.getString("refreshToken")).putString("androidId", "guid-1").commit()
    }

    private suspend fun register(sensorId: String, serialNo: String, expireAt: Instant) {
        // Start and activation are set 15 days before expireAt, so the expiry alone decides
        // whether the sensor is still current.
        val start = expireAt.minus(Duration.ofDays(15))
        remote.registerSensor(
            RegisterSensorRequestBody(
                companyName = "i-SENS", name = "CareSens Air", serialNumber = serialNo,
                startAt = start.toString(), expireAt = expireAt.toString(), activateAt = start.toString(),
                measurementCycle = 300, sensorId = sensorId, pinCode = "4321", sensorInfoString = null,
            )
        )
    }

    @Test
    fun theLastSensorIsOfferedForReconnectionOnlyUntilItExpires() = runBlocking {
        // Expires in 3 days, so the sensor is still valid and is offered.
        register("CS_AAA1", "AAA1", Instant.now().plus(Duration.ofDays(3)))

        val offered = remote.getReconnectableSensor()
        assertNotNull(offered)
        // The offered sensor comes back as CgmDevice.CareSens, with the serial number and pin code
        // it was registered with.
        assertEquals(CgmDevice.CareSens, offered!!.device)
        assertEquals("AAA1", offered.serialNo)
        assertEquals("4321", offered.pinCode)

        // After a newer sensor that expired an hour ago is registered, nothing is offered. AAA1 is
        // still valid but is no longer offered, so only the latest registration counts.
        register("CS_BBB2", "BBB2", Instant.now().minus(Duration.ofHours(1)))
        assertNull(remote.getReconnectableSensor())
    }

    @Test
    fun historyOfTheAskedWindowIsFetchedIntoTheLocalDatabase() = runBlocking {
        // Truncated to whole seconds, so the measuredAt strings carry no fraction of a second.
        val t0 = Instant.now().minus(Duration.ofDays(1)).truncatedTo(ChronoUnit.SECONDS)
        fun reading(at: Instant, value: Float) = CgmRequestBody(
            glucoseValue = GlucoseValue(value, GlucoseUnit.MgDl.text), measuredAt = at.toString(),
            trend = CgmTrendType.Normal.server, sensorId = "CS_AAA1", sequenceNumber = null,
            calibrationStage = CalibrationStage.FIXED.value, rawData = null, debugInfo = null,
        )
        // Three readings at t0, t0 plus 5 minutes and t0 plus 1 hour; only the first two fall
        // inside the 10-minute window below.
        remote.insertCgmList(
            listOf(reading(t0, 101f), reading(t0.plusSeconds(300), 105f), reading(t0.plusSeconds(3600), 180f))
        )
        // The window runs from t0 to t0 plus 600 s, in epoch milliseconds.
        val window = t0.toEpochMilli() to t0.plusSeconds(600).toEpochMilli()

        // Nothing is local before the fetch.
        assertEquals(0, repository.getCgmReadings(window.first, window.second, localOnly = true).size)

        // Without localOnly, the repository fetches from the server and saves the readings. The
        // result is sorted before comparing because its order is not asserted.
        val fetched = repository.getCgmReadings(window.first, window.second)
        assertEquals(listOf(101f, 105f), fetched.sortedBy { it.measuredAt }.map { it.glucose.value })
        // Both fetched readings are now in the local database.
        assertEquals(2, repository.getCgmReadings(window.first, window.second, localOnly = true).size)
        // The reading outside the window was not fetched.
        assertEquals(0, repository.getCgmReadings(window.second, t0.plusSeconds(7200).toEpochMilli(), localOnly = true).size)
    }
}
