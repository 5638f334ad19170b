package com.meldano.feature.lifelog

import com.meldano.pasta.start.StartApp
import com.meldano.testing.SignedInBackend
import okhttp3.MediaType.Companion.toMediaType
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Every record kind walked from the start command as a user does it: the shell's record button, the kind in the
 * select-log modal (or a home-screen widget's link), values typed (one the screen refuses first), saved; then what the
 * backend stand-in kept and what the screens showed.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class RecordKindsWalkTest {
    private lateinit var backend: SignedInBackend
    private var walks = 0

    /** One start of the app with [steps] (after [link], if any); answers the texts of each screen. */
    private fun walk(steps: String, link: String = ""): List<String> {
        val out = File("target/walks/${walks++}").apply { deleteRecursively(); mkdirs() } // the screens, kept to read
        System.setProperty("start.out", out.path)
        System.setProperty("start.steps", steps)
        System.setProperty("start.link", link)
        StartApp().start()
        return out.listFiles { f -> f.name.endsWith(".txt") }!!.sortedBy { it.name }.map(File::readText)
    }

    private fun get(path: String) = backend.client.newCall(Request.Builder().url(backend.base + path).build()).execute()
        .use { JSONObject(it.body!!.string()) }

    @Test
    fun everyKindIsRecordedFromTheShellAndKept() {
        StartApp.prepareDevice()
        backend = SignedInBackend().signIn()
        // the account has finished onboarding's diagnosis-type step, so the shell opens at the diary
        backend.client.newCall(Request.Builder().url(backend.base + "user/v1/me/cgm-checklist")
            .post("""{"diabetesType":"TYPE1"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        try {
            // fingerstick glucose: 700 is out of range (the screen stays), 120 is saved
            val bgm = walk("tap:Record;tap:Add bgm;type:700;tap:Record glucose complete;type:120;tap:Record glucose complete")
            assertTrue(bgm[4], bgm[4].contains("Record glucose complete"))
            assertEquals(120.0, get("pghd/v1/glucose/records/1").getJSONObject("glucoseValue").getDouble("value"), 0.0)

            // opened from the diary, edited: the diary shows the new value, as does its detail; then deleted
            val edited = walk("tap:Detail;wait:1000;tap:Modify;wait:500;type:120=135;tap:Record glucose complete;wait:1500;" +
                "tap:Detail;wait:1000;tap:Delete;tap:Delete;wait:1500")
            assertTrue(edited[7], edited[7].contains("Glucose 135mg/dL") && edited[9].contains("135"))
            assertTrue(edited[12], edited[12].contains("No data feeds"))
            assertEquals(404, get("pghd/v1/glucose/records/1").getInt("code"))

            // memo: the field is focused as the screen opens; edited to the day before, the diary lands on that day
            val yesterday = LocalDate.now().minusDays(1)
            val memo = walk("tap:Record;tap:Add memo;type:Lunch was late;tap:Record complete;wait:1000;tap:Detail;wait:1000;" +
                "tap:Modify;wait:500;tap:Memo time;tap:${yesterday.monthValue}Month ${yesterday.dayOfMonth}Day;tap:Record complete;wait:1500")
            assertEquals(yesterday.format(DateTimeFormatter.ofPattern("MM.dd(EEE)", Locale.US)), memo.last().lines()[1])
            assertTrue(memo.last(), memo.last().replace('\u00A0', ' ').contains("Lunch was late"))
            assertEquals("Lunch was late", get("pghd/v1/memo/records/1").getString("memo"))

            // weight and sleep: the pickers' values as they open
            walk("tap:Record;tap:Weight;tap:Record complete")
            val weight = get("pghd/v1/weight/records/1").getJSONArray("statisticList").getJSONObject(0).getJSONObject("value")
            assertEquals(60.0, weight.getDouble("value"), 0.0)
            walk("tap:Record;tap:Sleep;tap:Record complete")
            assertEquals("8h 0m", get("pghd/v1/sleep/records/1").getJSONObject("pghdSleepDetailResponse").getString("sleepTimeDisplayText"))

            // insulin from the modal: no dose yet, then 0 (refused), then 12.5
            walk("tap:Record;tap:Insulin;tap:Select insulin guide;tap:Select other insulin name;tap:Rapid A;type:0;type:12.55;type:12.5;tap:Record complete")
            val insulin = get("pghd/v1/insulin/injection-record/1").getJSONArray("insulinInjectionTypeRecordDtos").getJSONObject(0)
            assertEquals("Rapid A" to 12.5, insulin.getString("drugName") to insulin.getDouble("dose"))

            // the widgets' workout, insulin and medication buttons open their record screens
            val exercise = walk("tap:Record complete", link = "https://deeplink.example/app-widget-action?link=record-workout%3Fsize%3D4x2")
            assertTrue(exercise[0], exercise[0].contains("Record exercise"))
            assertEquals(30 * 60_000L, get("pghd/v1/activity/workout/records/1").getLong("duration"))
            assertTrue(walk("", link = "https://deeplink.example/record-insulin")[0].contains("Record insulin"))
            assertTrue(walk("", link = "https://deeplink.example/record-medication")[0].contains("Record medication"))
        } finally {
            backend.stop()
        }
    }
}
