/*
 * Checks MealAnalysisViewModel's list of meal record ids in every sort order and across two pages.
 * ids() reads the current Success list and returns null otherwise, so each ReportBackend.await
 * keeps idling until the exact order shows. The first test uses the three MealsFixture meals. The
 * second posts 21 meals of its own, which is more than the 20 on the first load, and then calls
 * loadMeals for the rest.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.report.MealsFixture
import com.meldano.feature.report.ReportBackend
import com.meldano.global.domain.usecase.FormatTimeUseCase
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Meal analysis list: the user's meals with the glucose after each, in the order the user picks. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MealAnalysisViewModelTest {
    private lateinit var r: ReportBackend

    @Before
    fun setUp() {
        r = ReportBackend()
    }

    @After
    fun tearDown() = r.stop()

    private fun MealAnalysisViewModel.ids() = (mealUiState.value as? UiState.Success)?.data?.meals?.map { it.mealRecordId }

    @Test
    fun eachSortingOrdersTheMealsByItsFigure() {
        val m = MealsFixture(r)
        val vm = MealAnalysisViewModel_Factory.newInstance(r.saved("company" to "i-SENS"), r.repository, r.resource, FormatTimeUseCase())
        // The default order is newest first: C, B, A.
        r.await(vm.mealUiState) { vm.ids() == listOf(m.mealC, m.mealB, m.mealA) }
        val first = (vm.mealUiState.value as UiState.Success).data.meals.first()
        // Meal C peaks at 210 after starting at 120, a change of 90. changeAmount's text carries
        // the arrow.
        assertEquals("210 / 90↑", "${first.glucoseValue!!.value.toInt()} / ${first.glucoseValue!!.changeAmount}")
        // Meal C is two servings of food 3, which the fixture lists at 150 kcal.
        assertEquals("150", first.kcal)

        // each order differs from the one before it, so each wait ends on its own answer
        val expected = mapOf(
            MealSortingType.HighestGlucose to listOf(m.mealC, m.mealA, m.mealB),
            MealSortingType.HighestGlucoseGap to listOf(m.mealA, m.mealC, m.mealB),
            MealSortingType.RecoverySlow to listOf(m.mealB, m.mealC, m.mealA),
            MealSortingType.Kcal to listOf(m.mealA, m.mealC, m.mealB),
            MealSortingType.Latest to listOf(m.mealC, m.mealB, m.mealA),
            MealSortingType.RapidlyUp to listOf(m.mealA, m.mealC, m.mealB),
        )
        // From the fixture: peaks of 210, 200 and 150 give C, A, B. Rises of 100, 90 and 60 give
        // A, C, B. Rates of 3.3, 1.5 and 0.7 per minute also give A, C, B. B never recovers within
        // two hours and C takes 60 minutes against A's 30, so B, C, A. Calories of 300, 150 and 15
        // give A, C, B.
        for ((sorting, order) in expected) {
            vm.updateSortingType(sorting)
            r.await(vm.mealUiState) { vm.ids() == order }
        }
    }

    @Test
    fun aSecondPageIsAppendedAfterTheLastMealOfTheFirst() {
        val start = Instant.now().minus(Duration.ofDays(2))
        // The meals are posted an hour apart from two days ago. The list is reversed to newest
        // first, which matches the default order.
        val ids = (0L until 21).map { r.meal(start.plus(Duration.ofHours(it)), 2 to 1.0) }.reversed()
        val vm = MealAnalysisViewModel_Factory.newInstance(r.saved(), r.repository, r.resource, FormatTimeUseCase())
        // The first load shows the 20 newest meals, and pagingData says that more remain.
        r.await(vm.mealUiState) { vm.ids() == ids.take(20) }
        assertEquals(true, vm.pagingData.value!!.hasNext)

        vm.loadMeals()
        // The oldest meal is appended after the first page, and hasNext then turns false.
        r.await(vm.mealUiState) { vm.ids() == ids }
        assertEquals(false, vm.pagingData.value!!.hasNext)
    }
}
