package com.meldano.pasta.start

import com.meldano.testing.SignedInBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Records saved on earlier days land on their day; the chart swiped back pages past the first loaded day to them. */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DiaryPagingWalkTest {
    private val today = LocalDate.now()
    private fun day(d: LocalDate) = "${d.monthValue}Month ${d.dayOfMonth}Day"
    private fun header(d: LocalDate) = d.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
    private fun screens(steps: List<String>) = AppStartTest().start(steps.joinToString(";"))
        .let { out -> (0..steps.size).map { File(out, "%02d.txt".format(it)).readLines() } }

    /** The record screen's [time] moved back to [d] on its date wheel, then saved. */
    private fun back(time: String, d: LocalDate) = listOf("tap:$time", "scroll:${day(today)}>${day(d)}", "tap:${day(d)}", "tap:Record complete", "wait:3000")

    @Test
    fun recordsOnEarlierDaysLandThereAndTheChartPagesBackToThem() {
        val memoDay = today.minusDays(4)
        val weightDay = today.minusDays(16)
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        try {
            val s = screens(listOf("tap:Diagnosis type picker title", "tap:Type 2 diabetes", "tap:Next", "tap:Nephropathy", "tap:Save", "wait:1000", "tap:OK", "wait:8000") +
                listOf("tap:Record", "tap:Add memo", "type:Water", "tap:Record complete", "wait:3000") + // 13 today's memo
                listOf("tap:Record", "tap:Add memo", "type:Dizzy") + back("Memo time", memoDay) + // 21
                listOf("tap:Record", "tap:Weight") + back("Measurement time", weightDay)) // 28
            assertTrue(s[13].toString(), s[13][1] == header(today) && "Water" in s[13])
            assertTrue(s[21].toString(), s[21][1] == header(memoDay) && "Dizzy" in s[21])
            assertTrue(s[28].toString(), s[28][1] == header(weightDay) && s[28].any { it.startsWith("Weight") })

            // a new start loads the last week; each swipe back moves the chart by less than a day, and past the first loaded
            // day the weeks before it load
            val swipes = screens(listOf("wait:3000") + List(60) { "drag:60,450>660,450" })
            val days = swipes.drop(1).map { sc -> (0..30L).first { header(today.minusDays(it)) == sc[1] } }
            assertTrue(days.toString(), days.zipWithNext().all { (a, b) -> b - a in 0..1 } && 16L in days)
            assertTrue(swipes.first { it[1] == header(memoDay) }.contains("Dizzy"))
            assertTrue(swipes.last { it[1] == header(weightDay) }.any { it.startsWith("Weight") })
        } finally {
            backend.stop()
        }
    }
}
