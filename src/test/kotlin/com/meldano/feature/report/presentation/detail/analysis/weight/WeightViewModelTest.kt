/*
 * Drives WeightViewModel against a fresh backend that holds two weight records, from two days ago
 * and one day ago, and a sensor's glucose readings. It then reads the chart state once the UI
 * state leaves Idle. Weight points and daily glucose means line up by day, and today is empty on
 * both charts.
 */
package com.meldano.feature.report.presentation.detail.analysis.weight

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

/** Weight analysis: the day's weight beside the day's mean glucose, over the chosen week. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class WeightViewModelTest {
    /**
     * A new backend is made before each test and stopped after it, so no records carry over
     * between tests.
     */
    private lateinit var r: ReportBackend

    @Before
    fun setUp() {
        r = ReportBackend()
    }

    @After
    fun tearDown() = r.stop()

    @Test
    fun weightsAndMeanGlucoseArePlottedPerDay() {
        val today = LocalDate.now()
        // Times are built from local dates in the system zone, so each reading falls on the
        // intended calendar day.
        fun at(daysAgo: Long, hour: Int) = today.minusDays(daysAgo).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()
        r.post("pghd/v1/weight/records", """{"sourceType":"MANUAL","weightRecords":[
            {"measuredAt":"${at(2, 8)}","weight":{"value":70.5,"unit":"kg"}},{"measuredAt":"${at(1, 8)}","weight":{"value":69.5,"unit":"kg"}}]}""")
        // The sensor starts three days ago. Two days ago, 100 and 140 average 120; yesterday's
        // single reading gives 90; today has none.
        r.sensor("i-SENS", "S1", at(3, 0), listOf(at(2, 9) to 100, at(2, 10) to 140, at(1, 9) to 90))

        // endAt today with dataSize 7 makes the charted week end today.
        val vm = WeightViewModel_Factory.newInstance(r.saved("company" to "i-SENS", "endAt" to today.toString(), "dataSize" to 7), r.resource, r.repository)
        val weight = (r.await(vm.weightUiState) { it !is UiState.Idle } as UiState.Success).data

        val chart = weight.weightChartStates.single()
        assertEquals(listOf(70.5f, 69.5f, null), chart.points.takeLast(3).map { it.value })
        // the axis spans the week's weights with 5 kg to spare
        assertEquals(64.5f, chart.valueRange.min, 0.01f)
        assertEquals(75.5f, chart.valueRange.max, 0.01f)
        assertEquals(listOf(120f, 90f, null), weight.glucoseWithWeight!!.points.takeLast(3).map { it.value })
    }
}
