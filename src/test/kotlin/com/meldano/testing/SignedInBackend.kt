package com.meldano.testing

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.meldano.feature_toggle.FeatureToggle
import com.meldano.foundation.datastore.DataStore
import com.meldano.foundation.preference.PreferenceModule
import com.meldano.foundation.retrofit2.BackendHost
import com.meldano.foundation.retrofit2.Retrofit2Module
import com.meldano.foundation.retrofit2.interceptor.AccessTokenManager
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit

/**
 * Test helper: the backend stand-in started on this machine, the app's own OkHttp client and Retrofit builders
 * pointed at it (as the Hilt graph builds them), and an account signed in the way onboarding's AuthService does.
 * Create it in @Before (under Robolectric) and call [stop] in @After.
 */
class SignedInBackend {
    val app: Application = ApplicationProvider.getApplicationContext()
    val prefs = PreferenceModule.provideSharedPreferences(app)
    val base: String = BackendServer.start().also { System.setProperty(BackendHost.PROPERTY, it) }
    val userAgent = UserAgentUseCase(app, prefs)
    val restart = RequestRestartAppUseCase(app, prefs)
    val client: OkHttpClient = Retrofit2Module.provideOkHttpClient(
        app, restart, AccessTokenManager(restart, userAgent, prefs), userAgent, prefs,
        FeatureToggle(Dispatchers.Unconfined, emptyMap()),
    )

    /** The @TokenRetrofitType builder (most services). */
    fun token(): Retrofit.Builder = Retrofit2Module.provideTokenRetrofitBuilder(client)

    /** The @LongTimeoutRetrofitType builder (uploads). */
    fun longTimeout(): Retrofit.Builder = Retrofit2Module.provideLongTimeoutRetrofitBuilder(client)

    /** The @BasicRetrofitType builder (calls made before sign-in). */
    fun basic(): Retrofit.Builder = Retrofit2Module.provideBasicRetrofitBuilder(app, userAgent)

    fun dataStore(name: String) = DataStore(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile(name) })

    /** Signs the seed account in and keeps the tokens where the app's interceptors read them. */
    fun signIn(guid: String = "guid-1"): SignedInBackend {
        val body = """{"token":"kakao-access-token"}""".toRequestBody("application/json".toMediaType())
        val answer = OkHttpClient().newCall(
            Request.Builder().url(base + "auth/v1/login/kakao").header("guid", guid).post(body).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val tokens = answer.getJSONObject("tokenInfo")
        prefs.edit().putString("authToken", tokens.getString("accessToken"))
            .putString("refreshToken", tokens.getString("refreshToken")).putString("androidId", guid).commit()
        return this
    }

    fun stop() {
        System.clearProperty(BackendHost.PROPERTY)
        BackendServer.stop()
    }
}
