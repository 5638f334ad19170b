package com.meldano.feature.lifelog

import com.meldano.common_ui.util.DeepLinkHolder
import com.meldano.pasta.start.StartApp
import com.meldano.testing.ShellStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * A meal saved 3 days back lands the diary there; its detail's report pointer opens the daily-meal analysis, whose
 * link reloads the diary at today (a full LOAD). Back on the diary, the header, the list and the next-day arrow show
 * that one day: today, without the earlier day's meal, and the arrow takes no tap.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class MealPointerBackWalkTest {
    @Test
    fun afterThePointerAndBackTheDiaryShowsOneDay() {
        val today = LocalDate.now()
        val day = today.minusDays(3)
        val steps = listOf("tap:Record", "tap:Food search", "type:Apple", "wait:1500", "tap:select button", "tap:1", "wait:1500",
            "tap:Meal time", "drag:250,470>250,806", "tap:${day.monthValue}Month ${day.dayOfMonth}Day", "tap:Record complete", "wait:2000",
            "tap:Detail", "wait:1000", "tap:Delete", "tap:Delete", "wait:2000", // the meal's after-meal walk, listed first, deleted
            "tap:Detail", "wait:1500", "tap:See this day's meals", "wait:3000", "back", "wait:1500", "back", "wait:3000", // 25 the diary
            "tapat:350,57", "wait:1500") // 27 its next-day arrow
        // the holder keeps the last link across starts in this JVM (a rerun), and an equal link set again is no change
        DeepLinkHolder.disposeDeepLink("report/daily-meal")
        val s = ShellStart.run(steps)
        fun header(d: LocalDate) = d.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
        assertTrue(s[17].toString(), s[17][1] == header(day) && "Apple" in s[17])
        assertTrue("screen 25: ${s[25]}", s[25][1] == header(today) && "Apple" !in s[25])
        assertTrue("screen 27: ${s[27]}", s[27][1] == header(today))
    }
}
