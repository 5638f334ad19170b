/*
 * Drives SearchFoodViewModel against a MealBackend that is first seeded with glucose readings, a
 * recorded meal, a manual food and a favourite, so each idle list has one entry. The text query
 * and the idle lists load separately, and the test waits for both before reading them. Picking a
 * food adds it to selectedFoods. getRecommendations rates those foods and emits the result through
 * newlySearchedFoodsEvent. The second test stops the backend before querying, to reach the error
 * path.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.ManualFoodRequest
import com.meldano.feature.lifelog.data.repository.MealBackend
import com.meldano.feature.lifelog.data.repository.awaitMain
import com.meldano.feature.lifelog.data.repository.collected
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.RecommendType
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.shared_feature.lifelog.data.model.FavoriteFoodRequest
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Searching foods to pick for a meal: by text, and from the recent, custom and favourite lists. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SearchFoodViewModelTest {
    private lateinit var m: MealBackend

    @Before
    fun setUp() {
        m = MealBackend()
    }

    @After
    fun tearDown() = m.stop()

    /**
     * Throws ClassCastException, failing the test, if the list is still loading or has failed.
     */
    private fun names(state: UiState<List<FoodInfoState.SearchedFood>>) =
        (state as UiState.Success).data.map { it.name }

    @Test
    fun foodsAreFoundByTextAndListedFromRecentCustomAndFavouriteFoods() {
        // Readings at 0, 40 and 120 minutes after this meal go from 100 up to a peak of 120. That
        // rise of 20 is the priority asserted at the end.
        val lunch = Instant.now().minus(3, ChronoUnit.HOURS).truncatedTo(ChronoUnit.MINUTES)
        m.glucose(lunch to 100, lunch.plus(40, ChronoUnit.MINUTES) to 120, lunch.plus(2, ChronoUnit.HOURS) to 105)
        m.recordMeal(lunch, 4L to 1f)
        runBlocking {
            m.repository.registerManualFood(ManualFoodRequest(false, "Grandma's soup", Nutrition(kcal = 120f, servingSize = 300f, servingUnit = "g")))
            m.repository.registerFavoriteFood(FavoriteFoodRequest(foodId = 8, manualFoodId = null))
        }
        val vm = SearchFoodViewModel(m.repository, m.resource)
        vm.changeQuery("rice")
        // Matching the query echo keeps an earlier result from being read as the answer to "rice".
        awaitMain { (vm.searchResultsState.value as? UiState.Success)?.data?.query == "rice" && vm.foodIdleList.value.favorites is UiState.Success }

        assertEquals(listOf("Steamed rice"), (vm.searchResultsState.value as UiState.Success).data.foods.map { it.name })
        assertEquals(listOf("Banana"), names(vm.foodIdleList.value.recents))
        assertEquals(listOf("Grandma's soup"), names(vm.foodIdleList.value.manuals))
        assertEquals(listOf("Apple"), names(vm.foodIdleList.value.favorites))

        // picking a food marks its copies in every list; the limit is ten foods a meal
        val banana = (vm.foodIdleList.value.recents as UiState.Success).data.single()
        assertTrue(vm.toggleSelected(banana))
        assertEquals(listOf("Banana"), vm.selectedFoods.map { it.name })

        // the picked foods are rated by the glucose rise after earlier meals with them
        val rated = vm.newlySearchedFoodsEvent.collected()
        vm.getRecommendations(vm.selectedFoods.toList())
        awaitMain { rated.isNotEmpty() }
        val food = (rated.single() as UiState.Success).data.single()
        assertEquals(RecommendType.RECOMMEND to 20, food.recommendType to food.priority)
    }

    @Test
    fun aSearchWithoutAConnectionIsShownAsTheNetworkErrorState() {
        val vm = SearchFoodViewModel(m.repository, m.resource)
        // With the backend stopped, the query cannot reach it, and the view model builds its error
        // from the same resource that getNetworkErrorState uses.
        m.stop()
        vm.changeQuery("rice")
        awaitMain { vm.searchResultsState.value is UiState.Error }
        assertEquals(getNetworkErrorState(m.resource), vm.searchResultsState.value)
    }
}
