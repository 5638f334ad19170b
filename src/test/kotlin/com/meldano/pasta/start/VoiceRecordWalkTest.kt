package com.meldano.pasta.start

import com.meldano.testing.SignedInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Instant

/**
 * A voice record from the start command (`-Dstart.words`): one sentence read into a glucose reading and a walk, the
 * reading edited, both saved and shown in the diary beside a medication taken earlier, titled by what was taken.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class VoiceRecordWalkTest {
    @Test
    fun aSentenceBecomesAGlucoseReadingAndAWalkOneEditedBothSavedToTheDiary() {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        fun send(path: String, body: okhttp3.RequestBody) =
            backend.client.newCall(Request.Builder().url(backend.base + path).post(body).build()).execute().use { assertTrue(it.isSuccessful) }
        // the account has finished onboarding's diagnosis-type step, so the shell opens at the diary
        send("user/v1/me/cgm-checklist", """{"diabetesType":"TYPE1"}""".toRequestBody("application/json".toMediaType()))
        send("pghd/v3/medication/records", MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("createRequest", null,
            """{"intakeAt":"${Instant.now().minusSeconds(600)}","medications":[{"type":"METFORMIN"},{"type":"OTHER","productName":"Aspirin"}]}"""
                .toRequestBody("application/json".toMediaType())).build())
        val out = File("target/walks/voice").apply { deleteRecursively(); mkdirs() }
        System.setProperty("start.out", out.path)
        System.setProperty("start.words", "My glucose was 140 before dinner, I walked for 30 minutes")
        System.setProperty("start.steps", "tap:Record;tap:Record speech;tap:Permission item mic;wait:3000;" + // 4: the two records read
            "tap:Record modify;wait:1000;type:140=135;tap:Record modify;wait:1500;tap:Add 2;wait:2000;scroll:Walking") // 11: the diary, 12: below it
        try {
            StartApp().start()
            val screens = (0..12).map { File(out, "%02d.txt".format(it)).readText().replace('\u00A0', ' ') }
            assertTrue(screens[4], screens[4].contains("Glucose") && screens[4].contains("Workout") && screens[4].contains("Add 2"))
            assertTrue(screens[11], listOf("Glucose 135mg/dL", "Metformin, Aspirin").all { it in screens[11] })
            assertTrue(screens[12], screens[12].contains("Walking"))
            val glucose = backend.client.newCall(Request.Builder().url(backend.base + "pghd/v1/glucose/records/1").build()).execute()
                .use { JSONObject(it.body!!.string()) }
            assertEquals(135.0, glucose.getJSONObject("glucoseValue").getDouble("value"), 0.0)
        } finally {
            listOf("start.out", "start.words", "start.steps").forEach(System::clearProperty)
            backend.stop()
        }
    }
}
