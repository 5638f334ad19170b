package com.meldano.pasta.start

import com.meldano.testing.ShellStart
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Instant
import java.time.LocalTime

/**
 * Health Connect from the start command, on a phone whose Health Connect holds the example file's records (written by
 * another app within the last hours): More → health data → Health Connect, its permission screen allowed; the app's sync
 * on its next resume (back from Health Connect's settings) posts the two exercises, the sleep and the two weights, which
 * the diary and the feed tab list with Health Connect as their source; a later resume sends the same records, and the
 * backend keeps each once.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class HealthConnectWalkTest {
    @Test
    fun theHealthDataScreenConnectsHealthConnectAndTheSyncBringsItsRecordsInOnce() {
        val connect = listOf("tap:More", "tap:Connect health data", "tap:Connect health connect")
        val steps = connect + listOf( // 2 health data, 3 Health Connect
            "tap:Connect samsung health pasta", // 4 its permission screen allowed (the app resumes: its first sync marks the time)
            "tap:Connect samsung health pasta", "wait:3000", // 5 Health Connect's settings, then back: the sync posts
            "back", "back", "tap:Diary", "wait:3000", "tap:Right", "wait:2000", // 10 the diary, 12 the feed tab
            "back", "wait:1000") + connect + listOf("tap:Connect samsung health pasta", "wait:3000", // 18 resumed once more
            "back", "back", "tap:Diary", "wait:3000", "tap:Right", "wait:2000", // 25 the feed tab again
        )
        var kept = JSONObject()
        System.setProperty("start.health", File(javaClass.getResource("/start/health.json")!!.toURI()).path)
        val s = try {
            ShellStart.run(steps, kept = { b ->
                val day = "startedAt=${Instant.now().minusSeconds(86_400)}&endedAt=${Instant.now().plusSeconds(3600)}"
                kept = b.client.newCall(Request.Builder().url(b.base + "pghd/v2/diary/feeds?$day").build()).execute()
                    .use { JSONObject(it.body!!.string()) }
            })
        } finally {
            System.clearProperty("start.health")
        }
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.contains(it) }) }
        on(2, "Connect health connect", "Connect inbody")
        on(3, "Connect health connect description")
        on(4, "Connected health connect description")
        on(5, "# another app's screen, then back: ", "HEALTH")
        // the feed tab (its whole period) lists all five; the diary of today at least the latest (three hours back may be yesterday)
        for (i in listOf(12, 25)) on(i, "Walking", "Running", "Sleep 1h", "Weight 64.8kg", "Weight 64.2kg", "Duration 30min", "Duration 20min")
        // (in the first hour after midnight those are yesterday's, and today's diary has none of them)
        if (LocalTime.now().hour > 0) on(10, "Health Connect", "Running", "Duration 20min", "Weight 64.2kg")
        assertEquals(s[12].toString(), 5, s[12].count { it == "Health Connect" })
        assertEquals(s[25].toString(), 5, s[25].count { it == "Health Connect" })
        // the backend keeps each record once, with the platform's id, whatever the resumes sent
        val synced = kept.getJSONObject("pghd").getJSONArray("data").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            .filter { it.getString("badge") == "Health Connect" }.groupingBy { it.getString("type") }.eachCount()
        assertEquals(synced.toString(), 3, synced.size)
        assertEquals(synced.toString(), 5, synced.values.sum())
    }
}
