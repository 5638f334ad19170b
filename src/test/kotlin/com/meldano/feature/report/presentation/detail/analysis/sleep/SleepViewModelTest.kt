/*
 * Posts two manual sleep records and two readings taken during the second one. It then checks
 * SleepViewModel's weekly bars and the in-range split while asleep. The view model gets the same
 * saved arguments as the other report details, with a literal dataSize of 7.
 */
package com.meldano.feature.report.presentation.detail.analysis.sleep

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.report.ReportBackend
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Sleep analysis: hours slept each night of the week and the glucose in range while asleep. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SleepViewModelTest {
    private lateinit var r: ReportBackend

    @Before
    fun setUp() {
        r = ReportBackend()
    }

    @After
    fun tearDown() = r.stop()

    @Test
    fun eachNightIsABarScaledToTheLongestSleepWithItsGlucoseInRange() {
        val today = LocalDate.now()
        fun at(daysAgo: Long, hour: Int) = today.minusDays(daysAgo).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()
        // The first night is 01:00 to 07:00 two days ago, 6 h. The second runs from 22:00 two days
        // ago to 07:00 yesterday, 9 h, and its bar falls on yesterday, the day it ends.
        r.post("pghd/v1/sleep/records", """{"sourceType":"MANUAL","sleepRecords":[
            {"startedAt":"${at(2, 1)}","endedAt":"${at(2, 7)}"},{"startedAt":"${at(2, 22)}","endedAt":"${at(1, 7)}"}]}""")
        // Both readings fall inside the 9 h night: 65 counts as low and 100 as in range.
        r.sensor("i-SENS", "S1", at(3, 0), listOf(at(1, 2) to 65, at(1, 3) to 100))

        val vm = SleepViewModel_Factory.newInstance(r.saved("company" to "i-SENS", "endAt" to today.toString(), "dataSize" to 7), r.resource, r.repository)
        val sleep = (r.await(vm.sleepUiState) { it !is UiState.Idle } as UiState.Success).data

        // 6 h and 9 h; the axis tops at the longest night (9 h, above the 7 h standard + 1)
        val bars = sleep.sleepTimeState.elements.map { it.elements.single() }
        // The last four bars run from three days ago to today. The 6 h night is 6/9 = 66.67 % of
        // the longest, and the values are rounded to two decimals.
        assertEquals(listOf(null, 66.67f, 100f, null), bars.takeLast(4).map { it.value?.let { v -> Math.round(v * 100) / 100f } })
        // With the axis topped at 9 h, the 7 h mark sits 1 - 7/9 ≈ 0.222 from the top.
        assertEquals(1 - 7 / 9f, sleep.sleepTimeState.highlightRatio, 0.001f)
        // Index 5 is yesterday's night, which is split evenly between the low reading and the
        // in-range one.
        val asleep = sleep.sleepTimeInRangeState!!.elements[5].elements.map { it.value }
        assertEquals(listOf(0f, 0f, 50f, 50f, 0f), asleep)
    }
}
