package com.meldano.feature.lifelog.data.repository

import android.os.Looper
import com.meldano.feature.lifelog.data.dto.FoodRequest
import com.meldano.feature.lifelog.data.dto.MealRecordRequest
import com.meldano.feature.lifelog.data.local.MealLocalDataSource
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.MealRemoteDataSource
import com.meldano.feature.lifelog.data.service.PghdServiceModule
import com.meldano.feature.lifelog.data.service.PghdUploadServiceModule
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.testing.SignedInBackend
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Test wiring for the meal jobs: the meal repository as its _Factory builds it, against the signed-in stand-in. */
class MealBackend {
    val b = SignedInBackend().signIn()
    private val store = b.dataStore("meal-" + UUID.randomUUID())
    val repository = MealRepository(
        MealRemoteDataSource(
            PghdServiceModule.providePghdService(b.token()),
            PghdUploadServiceModule.providePghdService(b.longTimeout()),
        ),
        MealLocalDataSource(store),
        PghdLocalDataSource(store),
    )
    val resource = AccessResourceUseCase(b.app)
    val users by lazy {
        UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())), store)
            .also { runBlocking { it.fetchUser() } }
    }

    /** A meal of seed foods (id to servings) recorded through the app's own call. */
    fun recordMeal(at: Instant, vararg foods: Pair<Long, Float>, memo: String? = null) = runBlocking {
        val request = MealRecordRequest(startedAt = at.toString(), memo = memo, foods = foods.map {
            FoodRequest(foodId = it.first, amount = null, amountUnit = null, servingTypeQuantity = it.second)
        })
        repository.record(request).ok()
    }

    /** Sensor readings (time to mg/dL) uploaded the way the CGM sync posts them. */
    fun glucose(vararg readings: Pair<Instant, Int>) {
        val body = JSONArray(readings.map { JSONObject(mapOf("glucoseValue" to it.second, "measuredAt" to it.first.toString(), "sensorId" to "S1")) })
        b.client.newCall(Request.Builder().url(b.base + "cgm/v1/glucose/measurements")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    fun stop() = b.stop()
}

/** The data of a successful answer (the failure shown otherwise). */
fun <T> ApiResponse<T>.ok(): T = (this as? ApiResponse.Success)?.data ?: error(toString())

/** Runs the main looper until [done] holds (view model work goes to IO and back), failing after 10 s. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("view model state not reached")
}

/** Everything a flow emits from now on (for the view models' no-replay result events). */
fun <T> Flow<T>.collected(): List<T> = mutableListOf<T>().also { out ->
    CoroutineScope(Dispatchers.Unconfined).launch { collect { out.add(it) } }
}
