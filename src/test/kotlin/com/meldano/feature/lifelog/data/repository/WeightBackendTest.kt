package com.meldano.feature.lifelog.data.repository

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.feature.lifelog.data.dto.Weight
import com.meldano.feature.lifelog.data.dto.WeightRecordRequest
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.WeightRemoteDataSource
import com.meldano.feature.lifelog.data.service.PghdServiceModule
import com.meldano.feature.lifelog.data.service.PghdUploadServiceModule
import com.meldano.feature_toggle.FeatureToggle
import com.meldano.foundation.datastore.DataStore
import com.meldano.foundation.preference.PreferenceModule
import com.meldano.foundation.retrofit2.BackendHost
import com.meldano.foundation.retrofit2.Retrofit2Module
import com.meldano.foundation.retrofit2.interceptor.AccessTokenManager
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import com.meldano.global.domain.ImageUtil
import com.meldano.global.domain.network.request.ImageUploaderImpl
import java.time.Instant
import java.time.temporal.ChronoUnit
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The weight record job of lifelog's data layer against the backend stand-in, through the app's own clients and adapters. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class WeightBackendTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This one preferences object goes to the user-agent and restart use cases, to
     * AccessTokenManager and to signIn, so all of them read and write the same tokens.
     */
    private val prefs = PreferenceModule.provideSharedPreferences(app)
    /**
     * Turns a WeightRecordRequest into the body that record passes to the repository.
     */
    private val uploader = ImageUploaderImpl(ImageUtil(app))
    private lateinit var base: String
    private lateinit var repository: WeightRepository

    @Before
    fun setUp() {
        base = BackendServer.start()
        System.setProperty(BackendHost.PROPERTY, base)
        val userAgent = UserAgentUseCase(app, prefs)
        val restart = RequestRestartAppUseCase(app, prefs)
        // FeatureToggle gets an unconfined dispatcher and an empty map. The single client built
        // here backs both the token builder and the long-timeout Retrofit builder.
        val client = Retrofit2Module.provideOkHttpClient(
            app, restart, AccessTokenManager(restart, userAgent, prefs), userAgent, prefs,
            FeatureToggle(Dispatchers.Unconfined, emptyMap()),
        )
        val remote = WeightRemoteDataSource(
            PghdServiceModule.providePghdService(Retrofit2Module.provideTokenRetrofitBuilder(client)),
            PghdUploadServiceModule.providePghdService(Retrofit2Module.provideLongTimeoutRetrofitBuilder(client)),
        )
        // A preferences file named weight-test in the app's files, wrapped in the app's DataStore
        // and given to the local source.
        val store = DataStore(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("weight-test") })
        repository = WeightRepository(remote, PghdLocalDataSource(store))
        // Runs after the client and repository exist. commit() writes the tokens synchronously, so
        // they are stored before the test body runs.
        signIn()
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        BackendServer.stop()
    }

    /**
     * Logs in with a plain OkHttpClient that has none of the app's interceptors. It stores the
     * returned accessToken and refreshToken, with androidId guid-1 to match the guid header.
     */
    private fun signIn() {
        val body = """{"token":"kakao-access-token"}""".toRequestBody("application/json".toMediaType())
        val answer = OkHttpClient().newCall(
            Request.Builder().url(base + "auth/v1/login/kakao").header("guid", "guid-1").post(body).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val tokens = answer.getJSONObject("tokenInfo")
        prefs.edit().putString("authToken", tokens.getString("accessToken"))
            .putString("refreshToken", tokens.getString("refreshToken")).putString("androidId", "guid-1").commit()
    }

    /**
     * Wraps kg in Weight, turns the request into the uploader's body and passes null as the
     * repository's first argument.
     */
    private suspend fun record(at: Instant, kg: Float, memo: String?) =
        repository.record(null, uploader.getRequestBody(WeightRecordRequest(at.toString(), Weight(kg), memo = memo)))

    @Test
    fun aRecordedWeightIsReadBackWithItsChangeAndIsGoneOnceDeleted() = runBlocking {
        // Two hours back, so both records, an hour apart, lie in the past. Seconds are truncated.
        val t0 = Instant.now().minus(2, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        val first = record(t0, 70.0f, null)
        assertTrue(first is ApiResponse.Success)
        val second = record(t0.plus(1, ChronoUnit.HOURS), 68.5f, "after the run")
        val saved = (second as ApiResponse.Success).data

        val loaded = (repository.load(saved.id) as ApiResponse.Success).data
        val weight = loaded.statisticList.single { it.type == "WEIGHT" }
        assertEquals(68.5f, weight.value.value, 0.001f)
        assertEquals("kg", weight.value.unit)
        // The second weight minus the first is 68.5 − 70.0 = −1.5, shown as -1.5 kg.
        assertEquals("-1.5 kg", weight.changeValueLabel)
        assertEquals("after the run", loaded.memo)
        // The first record has no earlier weight to compare with, so its change label is null.
        assertNull((first as ApiResponse.Success).data.statisticList.single().changeValueLabel)

        assertTrue(repository.delete(saved.id) is ApiResponse.Success)
        // After the delete, loading the same id gives a non-success answer.
        assertFalse(repository.load(saved.id) is ApiResponse.Success)
    }
}
