package com.meldano.feature.lifelog

import com.meldano.pasta.start.StartApp
import com.meldano.testing.ShellStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * A meal saved a month back (its day dragged on the time wheel) and one today; today's meal detail's report pointer
 * opens that day's daily-meal analysis, whose calendar then opens the earlier day with its meal.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class MealReportWalkTest {
    @Test
    fun theMealPointerAndTheCalendarOpenADaysMeals() {
        val today = LocalDate.now()
        val day = today.minusMonths(1) // the calendar lists its month first, so its number is tapped there
        val meal = { food: String -> listOf("tap:Record", "tap:Food search", "type:$food", "wait:1500", "tap:select button", "tap:1", "wait:1500") }
        // each drag turns the wheel 4 days back; the day is then within 2 of its centre, on show
        val wheel = List(((ChronoUnit.DAYS.between(day, today) + 2) / 4).toInt()) { "drag:250,470>250,806" }
        val steps = meal("Apple") + "tap:Meal time" + wheel + listOf("tap:${day.monthValue}Month ${day.dayOfMonth}Day", "tap:Record complete", "wait:2000") +
            meal("Banana") + listOf("tap:Record complete", "wait:2000", "tap:Detail", "wait:1500", "tap:See this day's meals", "wait:3000") +
            listOf("tap:${today.format(DateTimeFormatter.ofPattern("MM.dd"))}", "wait:1000", "tap:${day.dayOfMonth}", "tap:OK", "wait:2000")
        val s = ShellStart.run(steps)
        fun on(i: Int, shown: String, not: String, vararg texts: String) =
            assertTrue("screen $i: ${s[i]}", s[i].containsAll(texts.toList() + shown) && not !in s[i])
        on(steps.size - 5, "Banana", "Apple", "105", today.format(DateTimeFormatter.ofPattern("MM.dd")))
        on(steps.size, "Apple", "Banana", "95", day.format(DateTimeFormatter.ofPattern("MM.dd")))
    }
}
