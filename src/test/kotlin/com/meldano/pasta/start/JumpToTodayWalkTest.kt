package com.meldano.pasta.start

import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data.dto.RecordMemoRequest
import com.meldano.testing.ShellStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The chart's jump-to-today button returns to today's records from a week back (after a reload) and from within the loaded week. */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class JumpToTodayWalkTest {
    private val today = LocalDate.now()
    private fun header(d: LocalDate) = d.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
    private fun noon(d: LocalDate) = d.atTime(LocalTime.NOON).atZone(ZoneId.systemDefault()).toInstant()

    @Test
    fun theJumpButtonReturnsToTodayFromAWeekBackAndFromWithinTheWeek() {
        val memos = mapOf("Water" to Instant.now().minusSeconds(60), "Dizzy" to noon(today.minusDays(3)), "Tired" to noon(today.minusDays(6)))
        val drag = "drag:60,450>660,450"
        val jump = listOf("tapat:661,700", "wait:2000")
        val s = ShellStart.run(listOf("wait:3000") + List(30) { drag } + jump + List(5) { drag } + jump, seed = { b ->
            val l = LifelogBackend(b)
            runBlocking { memos.forEach { (memo, at) -> l.memo.record(null, l.uploader.getRequestBody(RecordMemoRequest(memo, at.toString()))) } }
        })
        // swiped back past both memos to a week back, where the button reloads the last week (30 drags, screens 2-31)
        assertTrue(s.subList(2, 32).any { it[1] == header(today.minusDays(3)) && "Dizzy" in it })
        assertTrue(s.subList(2, 32).any { it[1] == header(today.minusDays(6)) && "Tired" in it })
        assertTrue(s[31].toString(), (7..30L).any { s[31][1] == header(today.minusDays(it)) })
        assertTrue(s[33].toString(), s[33][1] == header(today) && "Water" in s[33])
        // swiped back within the loaded week, the button scrolls there at once
        assertTrue(s[38].toString(), s[38][1] != header(today))
        assertTrue(s[40].toString(), s[40][1] == header(today) && "Water" in s[40])
    }
}
