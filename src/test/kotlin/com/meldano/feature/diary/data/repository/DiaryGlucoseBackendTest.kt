package com.meldano.feature.diary.data.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.common_ui.UiState
import com.meldano.feature.diary.data.datasource.DiaryRemoteDataSource
import com.meldano.feature.diary.data.service.CommunityServiceModule
import com.meldano.feature.diary.data.service.DiaryPghdServiceModule
import com.meldano.feature_toggle.FeatureToggle
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.foundation.preference.PreferenceModule
import com.meldano.foundation.retrofit2.BackendHost
import com.meldano.foundation.retrofit2.Retrofit2Module
import com.meldano.foundation.retrofit2.interceptor.AccessTokenManager
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import com.meldano.global.data.cgm.CgmServiceModule
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.CalibrationStage
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.cgm.model.dto.CgmRequestBody
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The diary's glucose view of a period (readings, daily averages, lowest and highest) against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DiaryGlucoseBackendTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = PreferenceModule.provideSharedPreferences(app)
    private lateinit var base: String
    private lateinit var cgm: CgmRemoteDataSource
    private lateinit var repository: DiaryRepository

    @Before
    fun setUp() {
        base = BackendServer.start()
        System.setProperty(BackendHost.PROPERTY, base)
        val userAgent = UserAgentUseCase(app, prefs)
        val restart = RequestRestartAppUseCase(app, prefs)
        // One OkHttp client, carrying the restart use case, token manager, user agent and a
        // feature toggle with an empty map, backs every service below.
        val client = Retrofit2Module.provideOkHttpClient(
            app, restart, AccessTokenManager(restart, userAgent, prefs), userAgent, prefs,
            FeatureToggle(Dispatchers.Unconfined, emptyMap()),
        )
        val builder = Retrofit2Module.provideTokenRetrofitBuilder(client)
        cgm = CgmRemoteDataSource(CgmServiceModule.provideCgmService(builder))
        repository = DiaryRepository(
            DiaryRemoteDataSource(
                DiaryPghdServiceModule.provideDiaryPghdService(Retrofit2Module.provideTokenRetrofitBuilder(client)),
                CommunityServiceModule.provideContentsService(Retrofit2Module.provideTokenRetrofitBuilder(client)),
            ),
            cgm,
        )
        // Sign-in comes last, once the clients exist, and stores the tokens the client will read.
        signIn()
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        BackendServer.stop()
    }

    private fun signIn() {
        val body = """{"token":"kakao-access-token"}""".toRequestBody("application/json".toMediaType())
        val answer = OkHttpClient().newCall(
            Request.Builder().url(base + "auth/v1/login/kakao").header("guid", "guid-1").post(body).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val tokens = answer.getJSONObject("tokenInfo")
        // The access and refresh tokens and the androidId are committed synchronously, so the
        // first repository call already carries them.
        prefs.edit().putString("authToken", tokens.getString("accessToken"))
            .putString("refreshToken", tokens.getString("refreshToken")).putString("androidId", "guid-1").commit()
    }

    /**
     * Every reading comes from the same sensor id, in mg/dL, with a normal trend and a fixed
     * calibration stage; measuredAt is the ISO-8601 instant string.
     */
    private fun reading(at: Instant, value: Float) = CgmRequestBody(
        glucoseValue = GlucoseValue(value, GlucoseUnit.MgDl.text), measuredAt = at.toString(),
        trend = CgmTrendType.Normal.server, sensorId = "CS_AAA1", sequenceNumber = null,
        calibrationStage = CalibrationStage.FIXED.value, rawData = null, debugInfo = null,
    )

    @Test
    fun aPeriodGivesItsReadingsTheAverageOfEachDayAndItsLowestAndHighest() = runBlocking {
        // Times are built in the system zone, the same zone the day checks below use, so the
        // readings fall on the intended local days.
        val zone = ZoneId.systemDefault()
        val day1 = LocalDate.now(zone).minusDays(3)
        fun at(day: LocalDate, hour: Int) = day.atTime(LocalTime.of(hour, 0)).atZone(zone).toInstant()
        // Three readings on day1 at 9, 12 and 15 o'clock, and one at noon the next day.
        cgm.insertCgmList(
            listOf(
                reading(at(day1, 9), 100f), reading(at(day1, 12), 140f), reading(at(day1, 15), 180f),
                reading(at(day1.plusDays(1), 12), 90f),
            )
        )

        // The period runs from the start of day1 to the start of the day two days later, covering
        // both reading days.
        val state = repository.getGlucoseValues(
            startedAt = day1.atStartOfDay(zone).toInstant().toString(),
            endedAt = day1.plusDays(2).atStartOfDay(zone).toInstant().toString(),
        )

        assertTrue(state is UiState.Success)
        val data = (state as UiState.Success).data
        assertEquals(4, data.measurements!!.size)
        // Daily averages: (100 + 140 + 180) / 3 = 140 for day1, and 90 for the single reading on
        // the next day.
        assertEquals(listOf(140f, 90f), data.infoByDate!!.map { it.average!!.value })
        assertEquals(
            listOf(day1, day1.plusDays(1)),
            data.infoByDate!!.map { it.measuredAt!!.toInstant().atZone(zone).toLocalDate() },
        )
        // The extremes span the whole period: 90 from the second day and 180 from day1.
        assertEquals(90f, data.statistics!!.min!!.value)
        assertEquals(180f, data.statistics!!.max!!.value)
    }
}
