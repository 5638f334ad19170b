/*
 * Builds DailyMealAnalysisViewModel through its generated factory on the MealsFixture meals. It
 * adds a user repository over the same token and sets endAt to the fixture's first day. Two
 * coroutines on an Unconfined scope collect both state flows, as the screen would, and tearDown
 * cancels that scope before stopping the backend. The test then waits on each flow and checks the
 * day's single meal, its calories and chart, the link to the next day, and the calendar of meal
 * days.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.report.MealsFixture
import com.meldano.feature.report.ReportBackend
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Daily meal analysis: one day's meals, their nutrition and after-meal chart, and the calendar of days with meals. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DailyMealAnalysisViewModelTest {
    private lateinit var r: ReportBackend
    /**
     * This scope collects in place of the screen. It lives as long as the test instance and is
     * cancelled in tearDown.
     */
    private val screen = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        r = ReportBackend()
    }

    @After
    fun tearDown() {
        // The collectors are cancelled before the backend stops.
        screen.cancel()
        r.stop()
    }

    @Test
    fun theChosenDaysMealsAndTheDaysWithMealsAreShown() {
        val m = MealsFixture(r)
        val users = UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(r.b.token())), r.b.dataStore("user-test"))
        val vm = DailyMealAnalysisViewModel_Factory.newInstance(
            r.saved("company" to "i-SENS", "endAt" to m.day.toString()), r.resource, CreateAfterMealChartDataUseCase(r.resource),
            r.repository, GetUserCreatedAtUseCase(users), GetGlucoseTargetRangeUseCase(users),
        )
        // the screen collects both states
        screen.launch { vm.dailyMealAnalysisUiState.collect {} }
        // Both collectors start before the awaits below, which only poll .value.
        screen.launch { vm.calendarUiState.collect {} }

        // The first day holds only meal A, so exactly one record is expected.
        val day = (r.await(vm.dailyMealAnalysisUiState) { it !is UiState.Loading } as UiState.Success).data
        val meal = day.todayRecordCard!!.records.single() as MealNutritionCardData
        assertEquals(m.mealA, meal.mealRecordId)
        // Meal A is one serving of catalogue food 1, listed in the fixture as 300 kcal. The 0.01
        // delta absorbs float rounding.
        assertEquals(300f, day.nutritionCard!!.calorieAnalysis.totalIntake.value!!, 0.01f)
        assertNotNull(day.afterMealCard)
        // The first fixture day's next link points to the second fixture day.
        assertEquals(m.day.plusDays(1).toString(), day.nextEndAt)

        val calendar = (r.await(vm.calendarUiState) { it is UiState.Success } as UiState.Success).data
        // The dates are sorted before comparing, so the order the calendar returns them in does
        // not matter.
        assertEquals(listOf(m.day, m.day.plusDays(1), m.day.plusDays(2)), calendar.dates.sorted())
    }
}
