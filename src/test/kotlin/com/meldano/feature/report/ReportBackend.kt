package com.meldano.feature.report

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.meldano.feature.report.data.ReportRepository
import com.meldano.feature.report.data.service.ReportServiceModule
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.testing.SignedInBackend
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: the signed-in stand-in, the report repository as ReportServiceModule and the Hilt graph build it, and
 * the data the report jobs read (sensors and their readings, lifelog records) posted the way the app posts them.
 */
class ReportBackend {
    val b = SignedInBackend().signIn()
    val resource = AccessResourceUseCase(b.app)
    val repository = ReportRepository(ReportServiceModule.provideReportService(b.token()), b.dataStore("report-test"))

    fun post(path: String, json: String) {
        val request = Request.Builder().url(b.base + path).post(json.toRequestBody("application/json".toMediaType())).build()
        b.client.newCall(request).execute().use { check(it.isSuccessful) { "$path: ${it.code} ${it.body?.string()}" } }
    }

    /** Registers a sensor (the active one ends) worn from [start], and uploads its readings: value at each time. */
    fun sensor(company: String, sensorId: String, start: Instant, readings: List<Pair<Instant, Int>>) {
        post(
            "cgm/v1/device",
            """{"companyName":"$company","name":"$company sensor","serialNumber":"$sensorId","sensorId":"$sensorId",
               "startAt":"$start","expireAt":"${start.plus(Duration.ofDays(15))}","activateAt":"$start","measurementCycle":300}""",
        )
        post("cgm/v1/glucose/measurements", readings.joinToString(",", "[", "]") { (t, v) ->
            """{"glucoseValue":$v,"measuredAt":"$t","sensorId":"$sensorId","trend":"NONE"}"""
        })
    }

    /** A meal of catalogue foods (id to servings) at [at]; returns its record id. */
    fun meal(at: Instant, vararg foods: Pair<Int, Double>): Long {
        val body = foods.joinToString(",", """{"startedAt":"$at","foods":[""", "]}") { (id, q) ->
            """{"foodId":$id,"servingTypeQuantity":$q}"""
        }
        val request = Request.Builder().url(b.base + "pghd/v1/meal/records").post(body.toRequestBody("application/json".toMediaType())).build()
        return b.client.newCall(request).execute().use { org.json.JSONObject(it.body!!.string()).getLong("id") }
    }

    fun saved(vararg args: Pair<String, Any?>) = SavedStateHandle(mapOf(*args))

    /** Runs the main looper until [flow] holds a value that [done] accepts (network calls run on IO threads). */
    fun <T> await(flow: StateFlow<T>, done: (T) -> Boolean): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(flow.value)) return flow.value
            Thread.sleep(20)
        }
        error("still ${flow.value}")
    }

    fun stop() = b.stop()
}
