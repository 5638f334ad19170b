/*
 * Runs the CV, mean, GMI and TIR detail view models, built through their generated factories,
 * against one sensor's four readings posted in setUp. All four get the same saved arguments: the
 * company, an end day of today, and the weekly dataSize. Each chart therefore spans seven days
 * ending today, with readings only at indexes 4 and 5. loaded() waits through ReportBackend.await
 * until the state leaves Idle and requires Success. Paging back, a switch to the monthly size, and
 * a maintenance window that turns requests into the server error state are checked on CV and TIR.
 */
package com.meldano.feature.report.presentation.detail.analysis

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.report.ReportBackend
import com.meldano.feature.report.presentation.detail.analysis.cv.CvViewModel_Factory
import com.meldano.feature.report.presentation.detail.analysis.gmi.GmiViewModel_Factory
import com.meldano.feature.report.presentation.detail.analysis.mean.MeanViewModel_Factory
import com.meldano.feature.report.presentation.detail.analysis.tir.TirViewModel_Factory
import com.meldano.feature.report.presentation.detail.composable.DurationType
import backend.BackendServer
import com.meldano.global.domain.model.getServerErrorState
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** CV, mean, GMI and TIR details: one point or bar a day of the chosen week, computed from the stored readings. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class GlucoseAnalysisDetailTest {
    private lateinit var r: ReportBackend
    private val today = LocalDate.now()

    @Before
    fun setUp() {
        r = ReportBackend()
        // Builds an instant at the given hour, in local time, a number of days before today.
        fun at(daysAgo: Long, hour: Int) = today.minusDays(daysAgo).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()
        // two days ago 60 and 80 (mean 70, CV 14.3 %, half low), yesterday 100 and 140 (mean 120, CV 16.7 %, all in range)
        r.sensor("i-SENS", "S1", at(3, 0), listOf(at(2, 10) to 60, at(2, 11) to 80, at(1, 10) to 100, at(1, 11) to 140))
    }

    @After
    fun tearDown() = r.stop()

    /**
     * dataSize defaults to the weekly size. The paging test changes the size on the view model
     * itself, not here.
     */
    private fun args(size: Int = DurationType.Weekly.dataSize) = r.saved("company" to "i-SENS", "endAt" to today.toString(), "dataSize" to size)

    /**
     * Any state other than Success after Idle fails the test with a cast error, not an assertion
     * message.
     */
    private fun <T> loaded(state: kotlinx.coroutines.flow.StateFlow<UiState<T>>) = (r.await(state) { it !is UiState.Idle } as UiState.Success).data

    @Test
    fun cvIsShownPerDayOfTheWeekEndingOnTheChosenDay() {
        val cv = loaded(CvViewModel_Factory.newInstance(args(), r.resource, r.repository).cvUiState)
        assertEquals(7, cv.points.size)
        // CV here is the population standard deviation over the mean. For 60 and 80 that is 10/70
        // = 14.3 %, and for 100 and 140 it is 20/120 = 16.7 %. Today, at index 6, has no readings.
        assertEquals(listOf(null, null, null, null, 14.3f, 16.7f, null), cv.points.map { it.value })
        // Paging back ends the range seven days earlier. nextEndAt is null because this week
        // already ends today.
        assertEquals(today.minusDays(7).toString(), cv.prevEndAt)
        assertNull(cv.nextEndAt)
    }

    @Test
    fun meanIsShownPerDay() {
        val mean = loaded(MeanViewModel_Factory.newInstance(args(), r.resource, r.repository).meanUiState)
        assertEquals(listOf(70f, 120f, null), mean.points.takeLast(3).map { it.value })
    }

    @Test
    fun timeInRangeIsShownAsOneStackedBarPerDay() {
        // Index 4 is two days ago: 60 counts as low and 80 as in range, 50 % each. Index 5 is
        // yesterday, with both readings in range.
        val tir = loaded(TirViewModel_Factory.newInstance(args(), r.resource, r.repository).tirUiState)
        // very high, high, in range, low, very low
        assertEquals(listOf(0f, 0f, 50f, 50f, 0f), tir.elements[4].elements.map { it.value })
        assertEquals(listOf(0f, 0f, 100f, 0f, 0f), tir.elements[5].elements.map { it.value })
    }

    @Test
    fun gmiIsShownPerSensor() {
        // Only one point is expected, because one sensor, S1, supplied every reading.
        val gmi = loaded(GmiViewModel_Factory.newInstance(args(), r.resource, r.repository).gmiUiState)
        // mean of all four readings 95 mg/dL -> 3.31 + 0.02392 * 95 = 5.6 %
        assertEquals(listOf(5.6f), gmi.points.map { it.value })
    }

    @Test
    fun pagingBackAndSwitchingToMonthlyLoadsTheEarlierRange() {
        val vm = CvViewModel_Factory.newInstance(args(), r.resource, r.repository)
        val week = loaded(vm.cvUiState)
        vm.loadCV(week.prevEndAt!!)
        // The wait keys on currentEndAt so that the current week's Success, still held in the
        // flow, does not end it.
        val before = r.await(vm.cvUiState) { (it as? UiState.Success)?.data?.currentEndAt == week.prevEndAt } as UiState.Success
        // the week before holds no readings: seven empty days, and the way forward leads back to this week
        assertEquals(List(7) { null }, before.data.points.map { it.value })
        assertEquals(today.toString(), before.data.nextEndAt)

        // The size change is followed by an explicit loadCV for today. The wait keys on 30 points
        // so that the weekly state does not end it.
        vm.updateDataSize(DurationType.Monthly.dataSize)
        vm.loadCV(today.toString())
        val month = (r.await(vm.cvUiState) { (it as? UiState.Success)?.data?.points?.size == 30 } as UiState.Success).data
        assertEquals(today.minusDays(30).toString(), month.prevEndAt)
        // monthly points are named by day of month
        assertEquals(today.minusDays(1).dayOfMonth.toString(), month.points[28].name)
        // The 30 points end today at index 29, so index 28 is yesterday, with its CV of 16.7.
        assertEquals(16.7f, month.points[28].value)
    }

    @Test
    fun aRefusedRequestShowsTheServerErrorState() {
        val now = java.time.Instant.now()
        // The window runs from a minute ago to ten minutes ahead, so it is active when the view
        // model sends its request.
        BackendServer.set("maintenance", mapOf("startTime" to now.minusSeconds(60).toString(), "endTime" to now.plusSeconds(600).toString()))
        val state = r.await(TirViewModel_Factory.newInstance(args(), r.resource, r.repository).tirUiState) { it !is UiState.Idle }
        // The whole state is compared against getServerErrorState built from the same resource use
        // case.
        assertEquals(getServerErrorState(r.resource), state)
    }
}
