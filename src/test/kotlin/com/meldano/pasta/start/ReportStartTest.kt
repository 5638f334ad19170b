package com.meldano.pasta.start

import com.meldano.feature.report.ReportBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The report's detail screens walked from the report home of a signed-in start, with readings, weights, sleep and a meal kept by the stand-in. */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReportStartTest {
    @Test
    fun theReportScreensOpenFromTheReportTabAndSwitchFromThirtyDaysToSeven() {
        StartApp.prepareDevice()
        val r = ReportBackend()
        val today = LocalDate.now()
        fun at(daysAgo: Long, hour: Int) = today.minusDays(daysAgo).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()
        // a day twelve days ago (in the month only) and the last two days: 60/80 (mean 70, CV 14.3 %), 100/140 (mean 120, CV 16.7 %)
        r.sensor("i-SENS", "S1", at(20, 0), listOf(at(12, 10) to 60, at(12, 11) to 80, at(2, 10) to 60, at(2, 11) to 80, at(1, 10) to 100, at(1, 11) to 140))
        r.post("pghd/v1/weight/records", """{"sourceType":"MANUAL","weightRecords":[
            {"measuredAt":"${at(12, 8)}","weight":{"value":69.5,"unit":"kg"}},{"measuredAt":"${at(1, 8)}","weight":{"value":70.5,"unit":"kg"}}]}""")
        r.post("pghd/v1/sleep/records", """{"sourceType":"MANUAL","sleepRecords":[{"startedAt":"${at(2, 22)}","endedAt":"${at(1, 7)}"}]}""")
        r.meal(at(1, 9), 1 to 1.0) // steamed rice, one serving
        r.meal(at(2, 9), 1 to 1.0) // and the day before (its peak 80)
        System.setProperty("start.link", "https://deeplink.example/report")
        val out = try {
            AppStartTest().start("tap:Average glucose;tap:30 days;tap:7 days;back;tap:Glucose variability (CV);tap:30 days;tap:7 days;back;tap:Weight;tap:30 days;tap:7 days;back;" +
                "tap:Time in range;tap:30 days;tap:7 days;back;tap:Sleep;tap:30 days;tap:7 days;back;tap:GMI;back;tap:Latest meal;tap:Report filter highest glucose;" +
                "tap:${today.minusDays(1).format(DateTimeFormatter.ofPattern("yy.MM.dd"))} AM 9:00;tap:Delete;tap:Delete;back")
        } finally {
            System.clearProperty("start.link")
            r.stop()
        }
        val screens = (0..28).map { File(out, "%02d.txt".format(it)).readLines() }
        // back on 7 days each chart shows the week again: weekday names and the last days' values (mean, CV, weight and glucose)
        val wd = today.minusDays(1).format(DateTimeFormatter.ofPattern("E")) // yesterday's weekday, as the charts name it
        listOf(3 to listOf("Mean", wd, "70", "120"), 7 to listOf("Cv", wd, "14.3", "16.7"), 11 to listOf("Weight", wd, "70.5", "120"),
            15 to listOf("Tir", wd, "At least 70% recommended"), 19 to listOf("Sleep", wd, "At least 7 hours recommended"))
            .forEach { (i, shown) ->
                assertEquals(screens[i].toString(), "# com.meldano.virtualcare.presentation.activity.window.DeepLinkActivity", screens[i].first())
                assertTrue(screens[i].toString(), screens[i].containsAll(shown))
                assertTrue(screens[i - 1].toString(), wd !in screens[i - 1])
            }
        // the GMI of the fortnight, and the meal analysis sorted by latest, then by highest glucose (the meal's peak 140, 40 above its start)
        assertTrue(screens[21].toString(), screens[21].containsAll(listOf("Gmi", "5.4%")))
        listOf(23, 24).forEach { assertTrue(screens[it].toString(), screens[it].containsAll(listOf("Meal analysis", "Steamed rice", "140mg/dL", "(40↑)"))) }
        // that meal deleted from its detail: the analysis and the report reload, the day before's meal now the latest
        assertTrue(screens[27].toString(), screens[27].containsAll(listOf("Meal analysis", "80mg/dL")) && "140mg/dL" !in screens[27])
        assertEquals(screens[28].toString(), today.minusDays(2).format(DateTimeFormatter.ofPattern("MM.dd")), screens[28][screens[28].indexOf("Latest meal") + 1])
    }
}
