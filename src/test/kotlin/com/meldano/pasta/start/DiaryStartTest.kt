package com.meldano.pasta.start

import android.os.PowerManager
import com.meldano.testing.SignedInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * From a signed-in start to the diary and the bottom tabs, walked once through the start command: the seed account
 * has no diagnosis checklist yet, two records today and a meal whose after-meal walk is going on. Each test reads the
 * screens of its job.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DiaryStartTest {
    companion object {
        private val walk = listOf(
            // the diagnosis-type step: a type, the diagnosis date as offered, a complication, save, the alert sheet
            "tap:Diagnosis type picker title", "tap:Type 2 diabetes", "tap:Next", "tap:Nephropathy", "tap:Save", "wait:1000", "tap:OK",
            "wait:5000", // 8: the diary (its day loads in two seconds; more on a loaded two-core machine)
            "tap:Right", "wait:1000", // 10: the feed tab
            "tap:Exercise", "tap:After meal walk", // 12: yesterday's after-meal walk, done
            "back", "back", "wait:2000", // 15: the diary again
            "scroll:Walk 3,000 steps after a meal", "tap:Walk 3,000 steps after a meal", // 16: today's walk, going on, below the fold
            // 17: it asks for the step counter; 18: granted; 19: the app's WorkManager job has registered it; 20: the walk opens
            "tap:Grant", "wait:6000", "tap:Walk 3,000 steps after a meal",
            "back", "tap:Record", "back", "tap:Record", "tap:Weight", "back", // 22: the record button's modal, 23: Back closes it, 25: weight's record screen
            "tap:Report", "tap:Community", "wait:1000", "tap:More", "wait:1000", "tap:Share glucose", // 27..32
        )

        /** The texts on screen after each step of [walk] (index 0: the start). */
        private val screens: Result<List<List<String>>> by lazy { runCatching { start() } }

        private fun start(): List<List<String>> {
            StartApp.prepareDevice()
            val backend = SignedInBackend().signIn()
            // the app let off battery optimisation before, so the step counter's sheet starts it at once
            shadowOf(backend.app.getSystemService(PowerManager::class.java)!!).setIgnoringBatteryOptimizations(backend.app.packageName, true)
            val out = try {
                val at = maxOf(Instant.now().minusSeconds(600), LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant())
                backend.record("pghd/v2/weight/record", "createRequest", """{"measuredAt":"$at","weight":{"value":61.5,"unit":"kg"}}""")
                backend.record("pghd/v1/memo/record", "createMemoRecordRequestDto", """{"registeredAt":"${at.plusSeconds(60)}","memo":"Stroll"}""")
                // a meal yesterday at noon, with 3,200 steps walked after it
                val noon = LocalDate.now().minusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()
                backend.post("pghd/v1/meal/records", """{"startedAt":"$noon","foods":[{"foodId":1,"servingTypeQuantity":1.0}]}""")
                // a meal half an hour ago, its walk going on
                val meal = maxOf(Instant.now().minusSeconds(1800), LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant())
                backend.post("pghd/v1/meal/records", """{"startedAt":"$meal","foods":[{"foodId":1,"servingTypeQuantity":1.0}]}""")
                backend.post("pghd/v1/activity/walking/records",
                    """{"walkingRecords":[{"steps":3200,"startedAt":"${noon.plusSeconds(1800)}","endedAt":"${noon.plusSeconds(3600)}"}]}""")
                AppStartTest().start(walk.joinToString(";"))
            } finally {
                backend.stop()
            }
            return (0..walk.size).map { File(out, "%02d.txt".format(it)).readLines() }
        }

        private fun SignedInBackend.record(path: String, part: String, json: String) {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(part, null, json.toRequestBody("application/json".toMediaType())).build()
            client.newCall(Request.Builder().url(base + path).post(body).build()).execute().use { assertTrue(it.isSuccessful) }
        }

        private fun SignedInBackend.post(path: String, json: String) =
            client.newCall(Request.Builder().url(base + path).post(json.toRequestBody("application/json".toMediaType())).build()).execute()
                .use { assertTrue(it.isSuccessful) }

        private fun screen(i: Int) = screens.getOrThrow()[i].also { assertTrue(it.toString(), it.first().endsWith(".MainActivity")) }
    }

    @Test
    fun aUserWithNoChecklistPicksATypeADateAndAComplicationAndLandsInTheDiary() {
        assertTrue(screen(0).contains("Diagnosis type picker title"))
        assertTrue(screen(4).toString(), screen(4).containsAll(listOf("Type 2 diabetes", "Initial diagnosis period", "Nephropathy", "Save")))
        assertTrue(screen(6).toString(), screen(6).contains("OK"))
        assertTrue(screen(8).toString(), screen(8).containsAll(listOf("Diary", "Record")))
    }

    @Test
    fun theDiaryOfTheDayShowsItsTwoRecords() {
        assertTrue(screen(8).toString(), screen(8).containsAll(listOf("Weight 61.5kg", "Stroll")))
    }

    @Test
    fun theFeedTabListsTheRecordsOfThePeriod() {
        val feed = screen(10)
        assertTrue(feed.toString(), feed.containsAll(listOf("Weight", "Stroll")) && !feed.contains("Report"))
        // a meal's card: its food and energy (its styled lines join words with non-breaking spaces)
        assertTrue(feed.toString(), feed.map { it.replace('\u00A0', ' ') }.containsAll(listOf("Steamed rice", "Energy 300kcal")))
        // back from the feed tab: the diary of the same day
        assertEquals(screen(8).take(2), screen(15).take(2))
        assertTrue(screen(15).toString(), screen(15).containsAll(listOf("Weight 61.5kg", "Stroll")))
    }

    @Test
    fun theAfterMealWalkOfAMealOpensFromTheFeedTab() {
        // the stand-in's walk of the two hours after the meal, with the steps walked then (its goal reached)
        assertTrue(screen(11).toString(), screen(11).contains("After meal walk") && screen(11).any { it.startsWith("3,200steps") })
        assertTrue(screen(12).toString(), screen(12).containsAll(listOf("Record exercise", "After meal walk")) && "AFTER_MEAL_WALKING" !in screen(12) && screen(12).any { it.startsWith("2 h") })
    }

    @Test
    fun theGoingOnAfterMealWalkTurnsTheStepCounterOnAndOpensFromTheDiary() {
        assertTrue(screen(16).toString(), screen(16).containsAll(listOf("Walk 3,000 steps after a meal", "After meal walk need permission")) && screen(8).none { it.startsWith("Walk") })
        // the step counter's sheet, then its start: the job's worker registers it, and the walk no longer asks
        assertTrue(screen(17).toString(), screen(17).containsAll(listOf("Grant", "Cancel")))
        assertTrue(screen(18).toString(), screen(18).contains("# toast: Step counter on dialog complete"))
        assertTrue(screen(19).toString(), screen(19).contains("Walk 3,000 steps after a meal") && "After meal walk need permission" !in screen(19))
        assertTrue(screen(20).toString(), screen(20).containsAll(listOf("Walk 3,000 steps after meals", "Activity after meal")))
    }

    @Test
    fun theRecordButtonOpensTheRecordKinds() {
        assertTrue(screen(22).toString(), screen(22).containsAll(listOf("Food search", "Exercise", "Weight", "Add memo")))
        // Back closes the modal, and the diary stays
        assertTrue(screen(23).toString(), screen(23).containsAll(listOf("Weight 61.5kg", "Record")) && "Food search" !in screen(23))
        assertTrue(screen(25).toString(), screen(25).contains("Record weight"))
    }

    @Test
    fun everyBottomTabOpensWithItsContent() {
        assertTrue(screen(27).toString(), screen(27).contains("Agp report"))
        assertTrue(screen(29).toString(), screen(29).contains("# web page: https://community.example/"))
        assertTrue(screen(31).toString(), screen(31).containsAll(listOf("Tester", "Pasta point", "Share glucose")))
        assertTrue(screen(32).toString(), screen(32).containsAll(listOf("Friend", "Share my data")))
    }
}
