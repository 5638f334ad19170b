package com.meldano.pasta.start

import com.meldano.testing.SignedInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * From a signed-in start to the diary and the bottom tabs, walked once through the start command: the seed account
 * has its diagnosis checklist and two records today. Each test reads the screens of its job.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DiaryStartTest {
    companion object {
        private val walk = listOf(
            "wait:2000", // 1: the diary
            "tap:Right", "wait:1000", "back", // 3: the feed tab
            "tap:Report", "tap:Community", "tap:More", "wait:1000", "tap:Share glucose", // 5..9
        )

        /** The texts on screen after each step of [walk] (index 0: the start). */
        private val screens: Result<List<List<String>>> by lazy { runCatching { start() } }

        private fun start(): List<List<String>> {
            StartApp.prepareDevice()
            val backend = SignedInBackend().signIn()
            val out = try {
                val at = maxOf(Instant.now().minusSeconds(600), LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant())
                backend.record("pghd/v2/weight/record", "createRequest", """{"measuredAt":"$at","weight":{"value":61.5,"unit":"kg"}}""")
                backend.record("pghd/v1/memo/record", "createMemoRecordRequestDto", """{"registeredAt":"${at.plusSeconds(60)}","memo":"Stroll"}""")
                // the diagnosis-type step done before (its walk stops at the alert sheet since the host's latest changes)
                backend.client.newCall(Request.Builder().url(backend.base + "user/v1/me/cgm-checklist")
                    .post("""{"diabetesType":"TYPE1"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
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

        private fun screen(i: Int) = screens.getOrThrow()[i].also { assertTrue(it.toString(), it.first().endsWith(".MainActivity")) }
    }

    @Test
    fun theDiaryOfTheDayShowsItsTwoRecords() {
        assertTrue(screen(1).toString(), screen(1).containsAll(listOf("Weight 61.5kg", "Stroll")))
    }

    @Test
    fun theFeedTabListsTheRecordsOfThePeriod() {
        val feed = screen(3)
        assertTrue(feed.toString(), feed.containsAll(listOf("Weight", "Stroll")) && !feed.contains("Report"))
        assertEquals(screen(1).first(), screen(4).first())
    }

    @Test
    fun everyBottomTabOpensWithItsContent() {
        assertTrue(screen(5).toString(), screen(5).contains("Agp report"))
        assertTrue(screen(8).toString(), screen(8).containsAll(listOf("Tester", "Pasta point", "Share glucose")))
        assertTrue(screen(9).toString(), screen(9).isNotEmpty())
    }
}
