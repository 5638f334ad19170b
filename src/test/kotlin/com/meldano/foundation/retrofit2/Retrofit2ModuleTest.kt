/*
 * Drives the signed-in OkHttp client from Retrofit2Module against a MockWebServer that returns
 * scripted responses. It checks token refresh, the refactored auth handler behind a feature
 * toggle, and which error bodies open the update and maintenance screens. Responses are enqueued
 * in the order the client is expected to ask for them, and takeRequest returns requests in the
 * order received. The assertions therefore also check the sequence: original call, refresh, retry.
 * BackendHost points at the server before each client is built and is cleared afterwards.
 */
package com.meldano.foundation.retrofit2

import android.app.Application
import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.feature_toggle.FeatureToggle
import com.meldano.feature_toggle.FeatureToggleKey
import com.meldano.feature_toggle.source.FeatureToggleSource
import com.meldano.feature_toggle.source.FeatureToggleSourceType
import com.meldano.foundation.notification.service.NotificationService
import com.meldano.foundation.notification.service.NotificationServiceModule
import com.meldano.foundation.preference.PreferenceModule
import com.meldano.foundation.retrofit2.interceptor.AccessTokenManager
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The signed-in Retrofit builder of Retrofit2Module, its hosts sent to a local server by BackendHost. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class Retrofit2ModuleTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = PreferenceModule.provideSharedPreferences(app)
    private val server = MockWebServer()
    private lateinit var service: NotificationService

    @Before
    fun setUp() {
        server.start()
        // server.url("/") gives the base URL, against which request paths such as
        // /notification/v1/alarms are resolved.
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        val userAgent = UserAgentUseCase(app, prefs)
        val restart = RequestRestartAppUseCase(app, prefs)
        val client = Retrofit2Module.provideOkHttpClient(
            app, restart, AccessTokenManager(restart, userAgent, prefs), userAgent, prefs,
            FeatureToggle(Dispatchers.Unconfined, emptyMap()),
        )
        service = NotificationServiceModule.provideNotificationService(Retrofit2Module.provideTokenRetrofitBuilder(client))
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    /**
     * Builds a scripted response with the given status and raw body text.
     */
    private fun json(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetriedWithTheNewToken() = runBlocking {
        // Seeds the tokens and the androidId the interceptors send; commit makes them readable
        // before the call.
        prefs.edit().putString("authToken", "old").putString("refreshToken", "r1").putString("androidId", "guid-1").commit()
        // Enqueued in call order: the 401 for the original call, then the refresh answer, then an
        // empty 200 for the retry.
        server.enqueue(json(401, """{"code":401002,"message":"expired"}"""))
        server.enqueue(json(200, """{"tokenInfo":{"accessToken":"new","refreshToken":"r2","expiresIn":"3600"}}"""))
        server.enqueue(json(200, ""))

        // The refresh and the retry both happen inside this single setAlarms call.
        val result = service.setAlarms(emptyList())

        assertTrue(result is ApiResponse.Success)
        val first = server.takeRequest()
        assertEquals("/notification/v1/alarms", first.path)
        assertEquals("Bearer old", first.getHeader("Authorization"))
        // The interceptors add the platform and guid headers; guid is the stored androidId.
        assertEquals("android", first.getHeader("platform"))
        assertEquals("guid-1", first.getHeader("guid"))
        val refresh = server.takeRequest()
        assertEquals("/auth/v1/refresh", refresh.path)
        // The refresh body carries the old refresh token r1 under the key refresh.
        assertTrue(refresh.body.readUtf8().contains("\"refresh\":\"r1\""))
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
        assertEquals("new", prefs.getString("authToken", null))
        // Both tokens from the refresh answer are stored, replacing old and r1.
        assertEquals("r2", prefs.getString("refreshToken", null))
    }

    @Test
    fun withTheRefactoredHandlerAFailedRefreshDoesNotStopTheNextOne() = runBlocking {
        // A toggle source that turns RefactoredAuthInterceptorEnabled on, keyed by the toggle's
        // name.
        val toggles = object : FeatureToggleSource {
            override val featureToggles: StateFlow<Map<String, StateFlow<Boolean>>> =
                MutableStateFlow(mapOf(FeatureToggleKey.RefactoredAuthInterceptorEnabled.name to MutableStateFlow(true)))
        }
        val userAgent = UserAgentUseCase(app, prefs)
        val restart = RequestRestartAppUseCase(app, prefs)
        // This client is built with that source, so only this test uses the refactored handler;
        // the service from setUp keeps the default one.
        val refactored = NotificationServiceModule.provideNotificationService(Retrofit2Module.provideTokenRetrofitBuilder(
            Retrofit2Module.provideOkHttpClient(app, restart, AccessTokenManager(restart, userAgent, prefs), userAgent, prefs,
                FeatureToggle(Dispatchers.Unconfined, mapOf(FeatureToggleSourceType.REMOTE_CONFIG to toggles)))))
        prefs.edit().putString("authToken", "old").putString("refreshToken", "r1").putString("androidId", "guid-1")
            .putString("expiredIn", "2000-01-01T00:00:00Z").commit()
        server.enqueue(json(401, """{"code":401002,"message":"expired"}"""))
        server.enqueue(json(500, "")) // the refresh fails
        // The failed refresh makes the whole call fail.
        assertFalse(refactored.setAlarms(emptyList()) is ApiResponse.Success)

        // The second 401 must start a fresh refresh. If the failed one had left the handler stuck,
        // the 200 refresh answer would go unused and the call would fail.
        server.enqueue(json(401, """{"code":401002,"message":"expired"}"""))
        server.enqueue(json(200, """{"tokenInfo":{"accessToken":"new","refreshToken":"r2","expiresIn":"2100-01-01T00:00:00Z"}}"""))
        server.enqueue(json(200, ""))
        assertTrue(refactored.setAlarms(emptyList()) is ApiResponse.Success)
        // The access token from the second, successful refresh is stored.
        assertEquals("new", prefs.getString("authToken", null))
    }

    @Test
    fun forcedUpdateAndMaintenanceErrorsOpenTheirScreens() = runBlocking {
        // Both activities are registered with the shadow package manager so that starting them
        // resolves. shadowOf(app) records each intent started.
        val pm = shadowOf(app.packageManager)
        val update = ComponentName(app.packageName, "com.meldano.virtualcare.presentation.activity.ForcedUpdateActivity")
        val maintenance = ComponentName(app.packageName, "com.meldano.virtualcare.presentation.activity.InfraMaintenanceActivity")
        pm.addActivityIfNotPresent(update)
        pm.addActivityIfNotPresent(maintenance)
        val started = shadowOf(app)

        // The test expects 400001 to be an ordinary error: the call fails with its code parsed,
        // and no activity is started.
        server.enqueue(json(400, """{"code":400001,"message":"bad"}"""))
        val plain = service.setAlarms(emptyList()) as ApiResponse.Failure.HttpError
        assertEquals(400001, plain.error?.code)
        assertNull(started.nextStartedActivity)

        // The test expects code 400003 to start ForcedUpdateActivity while the call still returns
        // the 400 failure.
        server.enqueue(json(400, """{"code":400003,"message":"update"}"""))
        val forced = service.setAlarms(emptyList()) as ApiResponse.Failure.HttpError
        assertEquals(400, forced.statusCode)
        assertEquals(update, started.nextStartedActivity.component)

        // The test expects a 500 with code -999999 to start InfraMaintenanceActivity, passing
        // startTime and endTime from the detail object as intent extras.
        server.enqueue(json(500, """{"code":-999999,"detail":{"startTime":"01:00","endTime":"03:00"}}"""))
        assertTrue(service.setAlarms(emptyList()) is ApiResponse.Failure.HttpError)
        // nextStartedActivity consumes the recorded intent, so each check sees only what the
        // latest call started.
        val intent = started.nextStartedActivity
        assertEquals(maintenance, intent.component)
        assertEquals("01:00", intent.getStringExtra("startTime"))
        assertEquals("03:00", intent.getStringExtra("endTime"))
    }
}
