/*
 * Runs the app's own OkHttp client, with its auth interceptors and AccessTokenManager, against a
 * locally started BackendServer, and checks how an expired access token is handled. setUp starts
 * the server and points BackendHost at it through a system property before the client is built. It
 * then wraps the client in the signed-in Retrofit builder for NotificationService. Each test signs
 * in, stores the tokens under the preference keys the interceptors read, expires tokens on the
 * server and calls getSettings.
 */
package com.meldano.foundation.retrofit2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.feature_toggle.FeatureToggle
import com.meldano.foundation.notification.service.NotificationService
import com.meldano.foundation.notification.service.NotificationServiceModule
import com.meldano.foundation.preference.PreferenceModule
import com.meldano.foundation.retrofit2.interceptor.AccessTokenManager
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Sign-in and token refresh through the app's own interceptors against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class BackendSignInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The interceptors read and write tokens in these same SharedPreferences, so the tests can
     * seed and inspect them here.
     */
    private val prefs = PreferenceModule.provideSharedPreferences(app)
    private lateinit var base: String
    private lateinit var service: NotificationService

    @Before
    fun setUp() {
        base = BackendServer.start()
        // Set before the client is built and cleared in tearDown, so later tests are not sent to
        // this server.
        System.setProperty(BackendHost.PROPERTY, base)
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
        BackendServer.stop()
    }

    /** The sign-in call of the onboarding AuthService, with the tokens kept where the interceptors read them. */
    private fun signIn() {
        val body = """{"token":"kakao-access-token"}""".toRequestBody("application/json".toMediaType())
        // A bare OkHttpClient is used, so the sign-in request passes through none of the app's
        // interceptors.
        val answer = OkHttpClient().newCall(
            Request.Builder().url(base + "auth/v1/login/kakao").header("guid", "guid-1").post(body).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val tokens = answer.getJSONObject("tokenInfo")
        // commit writes synchronously, so the tokens are in place before the first service call
        // reads them.
        prefs.edit().putString("authToken", tokens.getString("accessToken"))
            .putString("refreshToken", tokens.getString("refreshToken")).putString("androidId", "guid-1").commit()
    }

    @Test
    fun anExpiredTokenIsRefreshedByTheStandInAndTheCallGoesThrough() = runBlocking {
        signIn()
        assertTrue(service.getSettings() is ApiResponse.Success)
        val before = prefs.getString("authToken", null)

        // From here on the server rejects the stored access token, so the next call has to refresh
        // it.
        BackendServer.expireAccessTokens()

        assertTrue(service.getSettings() is ApiResponse.Success)
        // A different stored access token shows that a refresh happened, rather than the old token
        // being accepted.
        assertNotEquals(before, prefs.getString("authToken", null))
    }

    @Test
    fun aWrongRefreshTokenIsRefused() = runBlocking {
        signIn()
        // The server does not know this refresh token, so the refresh attempt fails.
        prefs.edit().putString("refreshToken", "not-a-token").commit()
        BackendServer.expireAccessTokens()
        val token = prefs.getString("authToken", null)

        assertFalse(service.getSettings() is ApiResponse.Success)
        // The failed refresh leaves the stored access token unchanged.
        assertEquals(token, prefs.getString("authToken", null))
    }
}
