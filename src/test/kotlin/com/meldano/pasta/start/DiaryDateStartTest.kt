/*
 * Checks which months the diary and daily-meal calendars show when opened. It runs the app signed
 * in with a list of steps and reads the screen texts back. Dates are computed from today, so the
 * expected month labels follow the day the test runs.
 */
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

/** The diary's and the daily-meal calendars open at the chosen month. */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DiaryDateStartTest {
    private val today = LocalDate.now()
    private val day = today.minusMonths(1) // its month shows above today's when the calendar opens
    /**
     * Formats a day with the pattern MM.dd(E), that is month, day and short weekday, used as the
     * text to tap on the diary header.
     */
    private fun header(d: LocalDate) = d.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
    /**
     * Formats the month label as yyyy.MM, the form the calendar is expected to show.
     */
    private fun month(d: LocalDate) = d.format(DateTimeFormatter.ofPattern("yyyy.MM"))

    private fun start(steps: List<String>, link: String? = null): List<List<String>> {
        StartApp.prepareDevice()
        val backend = SignedInBackend().signIn()
        // The link is set only when one is given. It is always cleared in finally, together with
        // stopping the backend.
        link?.let { System.setProperty("start.link", it) }
        val out = try {
            AppStartTest().start(steps.joinToString(";"))
        } finally {
            System.clearProperty("start.link")
            backend.stop()
        }
        // There is one more file than there are steps, namely 00 plus one per step, so entry n is
        // the screen after step n.
        return (0..steps.size).map { File(out, "%02d.txt".format(it)).readLines() }
    }

    @Test
    fun theDiaryCalendarOpensAtTheShownMonth() {
        // Eight steps settle the diary. After the header tap and the 500 wait, file 10 holds the
        // calendar.
        val s = start(listOf(
            "tap:Diagnosis type picker title", "tap:Type 2 diabetes", "tap:Next", "tap:Nephropathy", "tap:Save", "wait:1000", "tap:OK", "wait:8000", // the diary settled
            "tap:${header(today)}", "wait:500", // 10: the calendar
        ))
        // the calendar opens at today's month (the month before it above), not at the account's first month
        assertTrue(s[10].toString(), s[10].containsAll(listOf(month(day), month(today))) && month(today.minusMonths(2)) !in s[10])
    }

    @Test
    fun theDailyMealCalendarOpensAtTheSelectedMonth() {
        // The link opens the daily-meal report ending today. With three steps, s[3] is the screen
        // after the date tap and the wait.
        val s = start(listOf("wait:3000", "tap:${today.format(DateTimeFormatter.ofPattern("MM.dd"))}", "wait:500"), "https://deeplink.example/report/daily-meal?endAt=$today")
        // Two months back must be absent, which shows the calendar opened at the selected month.
        assertTrue(s[3].toString(), month(today) in s[3] && month(today.minusMonths(2)) !in s[3])
    }
}
