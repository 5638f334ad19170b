/*
 * Builds ReportViewModel through its generated factory over a new backend for each test, then
 * waits on reportUiState until it leaves Loading. The tests cover the cards computed from the
 * chosen company's readings, the empty home when there is no sensor, and NetworkError when the
 * server is stopped. On a failed reload, NetworkError still carries the companies shown before. A
 * last test covers the report-creation tooltip, which shows once. The first load picks a company;
 * getReport switches company and reloads the same state flow.
 */
package com.meldano.feature.report.presentation.home

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.feature.report.ReportBackend
import com.meldano.feature.report.presentation.home.model.ReportUiState
import com.meldano.feature.report.presentation.home.model.analysis.ReportAnalysisGroupType
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.usecase.AuthUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import backend.BackendServer
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Report home: the glucose cards computed from the stored readings, the company selector and the AGP sensors. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ReportViewModelTest {
    private lateinit var r: ReportBackend

    @Before
    fun setUp() {
        r = ReportBackend()
    }

    @After
    fun tearDown() = r.stop()

    /**
     * The target-range use case gets its own user repository, built over the signed-in token with
     * its own data store name.
     */
    private fun viewModel() = ReportViewModel_Factory.newInstance(
        AuthUseCase(r.b.prefs), r.b.userAgent, r.resource, FormatTimeUseCase(), r.repository,
        GetGlucoseTargetRangeUseCase(
            UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(r.b.token())), r.b.dataStore("user-test")),
        ),
    )

    /**
     * Returns the first state that is not Loading; r.await keeps going until the predicate holds.
     */
    private fun ReportViewModel.loaded() = r.await(reportUiState) { it !is ReportUiState.Loading }

    @Test
    fun theCardsShowTheFiguresOfTheSelectedCompanysReadings() {
        val now = Instant.now()
        // 10 readings: 60 (low), 8 x 100, 240 (high) -> mean 110, TIR 80 %, CV 40.9 %, GMI 3.31 + 0.02392 * 110 = 5.9 %
        val values = listOf(60) + List(8) { 100 } + 240
        // The readings are 5 minutes apart: index 0 is 50 minutes ago and index 9 is 5 minutes
        // ago, so all ten fall inside the sensor's day.
        r.sensor("i-SENS", "S1", now.minus(Duration.ofDays(1)), values.mapIndexed { i, v -> now.minus(Duration.ofMinutes(5L * (10 - i))) to v })
        // The second company's sensor started more recently and has one 300 reading 3 minutes ago.
        r.sensor("Fendaria", "S2", now.minus(Duration.ofHours(2)), listOf(now.minus(Duration.ofMinutes(3)) to 300))

        val vm = viewModel()
        val latest = vm.loaded() as ReportUiState.Report
        // On first load the more recently started sensor's company is selected, while the list
        // keeps the order the sensors were added in.
        assertEquals("Fendaria", latest.data.companyInfo!!.selectedCompany)
        assertEquals(listOf("i-SENS", "Fendaria"), latest.data.companyInfo!!.companies)

        vm.getReport("i-SENS")
        val report = (vm.loaded() as ReportUiState.Report).data
        val items = report.groups.flatMap { it.items }.associateBy { it.type }
        assertEquals(110f, items.getValue("MEAN").analysisInfo!!.value, 0.01f)
        assertEquals(80f, items.getValue("TIR").analysisInfo!!.value, 0.01f)
        assertEquals(40.9f, items.getValue("CV").analysisInfo!!.value, 0.01f)
        assertEquals(5.9f, items.getValue("GMI").analysisInfo!!.value, 0.01f)
        // CV at 40.9 % is graded Bad and TIR at 80 % is graded Good.
        assertEquals(ReportAnalysisGroupType.Bad, items.getValue("CV").groupType)
        assertEquals(ReportAnalysisGroupType.Good, items.getValue("TIR").groupType)
        assertTrue(items.getValue("CV").scheme.startsWith("https://deeplink.example/report/cv?company=i-SENS"))
        // The count covers only the selected company's ten readings; the other company's 300
        // reading is not included.
        assertEquals(10, report.glucose!!.statistics!!.count)
        val agp = report.agpReport!!
        // The AGP sensor list holds only the selected company's sensor.
        assertEquals(listOf("i-SENS"), agp.sensors.map { it.companyName })
        assertNotNull(agp.selectedSensor)
        assertNull(report.sensorMessage)
    }

    @Test
    fun withoutASensorTheHomeShowsTheSensorMessageAndNoCards() {
        // With no sensor registered, the first load still gives Report, not an error.
        val report = (viewModel().loaded() as ReportUiState.Report).data
        assertNotNull(report.sensorMessage)
        assertTrue(report.groups.isEmpty())
        assertNull(report.companyInfo)
        assertNull(report.agpReport)
        assertNull(report.glucose)
    }

    @Test
    fun aReloadThatFailsKeepsTheCompaniesShown() {
        val now = Instant.now()
        r.sensor("i-SENS", "S1", now.minus(Duration.ofDays(1)), listOf(now.minus(Duration.ofMinutes(5)) to 100))
        r.sensor("Fendaria", "S2", now.minus(Duration.ofHours(2)), listOf(now.minus(Duration.ofMinutes(3)) to 300))
        val vm = viewModel()
        val shown = (vm.loaded() as ReportUiState.Report).data.companyInfo!!

        // Stopping the shared server makes the reload fail; tearDown's r.stop still runs
        // afterwards.
        BackendServer.stop()
        vm.getReport("i-SENS")
        // The error state carries the companyInfo from the last successful load, unchanged.
        assertEquals(shown, (vm.loaded() as ReportUiState.NetworkError).data.companyInfo)
    }

    @Test
    fun anUnreachableServerGivesTheNetworkErrorState() {
        BackendServer.stop()
        // Stopped before the view model exists, so the very first load fails.
        assertTrue(viewModel().loaded() is ReportUiState.NetworkError)
    }

    @Test
    fun theReportCreationTooltipShowsOnceForASensorThatEndedSinceItWasLastShown() {
        // A sensor started 16 days ago, with no readings, is treated as ended here and makes the
        // tooltip show.
        r.sensor("i-SENS", "S1", Instant.now().minus(Duration.ofDays(16)), emptyList())
        val vm = viewModel()
        assertTrue(r.await(vm.showReportCreationNoticeTooltip) { it })
        // join waits for the visibility update to finish, so the next await sees the flag turn
        // false.
        runBlocking { vm.updateReportCreationTooltipVisibility().join() }
        r.await(vm.showReportCreationNoticeTooltip) { !it }
    }
}
