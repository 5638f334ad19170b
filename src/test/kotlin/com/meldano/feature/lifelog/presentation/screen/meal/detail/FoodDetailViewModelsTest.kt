/*
 * Runs the food nutrition detail, correction request and meal detail view models against a meal
 * backend created for each test. Each result flow is collected into a list before the call that
 * fills it, and awaitMain waits until the list or state reaches what the test expects. The outcome
 * is then checked by reading back through the repository. Setup data that the view models under
 * test do not write, such as a favourite meal or glucose readings, goes straight to the backend.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.FavoriteRecordRequest
import com.meldano.feature.lifelog.data.dto.ManualFoodRequest
import com.meldano.feature.lifelog.data.repository.MealBackend
import com.meldano.feature.lifelog.data.repository.awaitMain
import com.meldano.feature.lifelog.data.repository.collected
import com.meldano.feature.lifelog.data.repository.ok
import com.meldano.feature.lifelog.data.service.PghdServiceModule
import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import com.meldano.feature.lifelog.presentation.model.RequestReason
import com.meldano.feature.lifelog.presentation.model.toState
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.usecase.GetUserNicknameUseCase
import com.meldano.shared_feature.lifelog.data.model.FavoriteFoodRequest
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A food's nutrition detail (favourite, custom food delete), a correction request, and a meal's detail with its after-meal chart. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FoodDetailViewModelsTest {
    private lateinit var m: MealBackend

    @Before
    fun setUp() {
        m = MealBackend()
    }

    @After
    fun tearDown() = m.stop()

    @Test
    fun aFoodIsMadeAFavouriteAndBackAndACustomFoodIsDeletedAfterItsFavouriteMealsAreShown() {
        val vm = FoodNutritionDetailViewModel(m.repository, m.resource)
        // Collected before the first editFavorite call so both results land in the list.
        val favourites = vm.editFavoriteFoodResult.collected()
        vm.editFavorite(FavoriteFoodRequest(foodId = 4, manualFoodId = null), isToFavorite = true)
        awaitMain { favourites.size == 1 }
        // Food 4 is the one named "Banana"; it is now the only favourite.
        assertEquals(listOf("Banana"), runBlocking { m.repository.loadFavoriteFoods().ok().map { it.name } })
        vm.editFavorite(FavoriteFoodRequest(foodId = 4, manualFoodId = null), isToFavorite = false)
        awaitMain { favourites.size == 2 }
        // One entry per call, carrying the food id, no manual food id, and whether the food became
        // a favourite.
        assertEquals(listOf(ModifiedFavoriteFood(4, null, true), ModifiedFavoriteFood(4, null, false)), favourites)
        assertTrue(runBlocking { m.repository.loadFavoriteFoods().ok() }.isEmpty())

        // A custom food of 90 kcal; its manualFoodId links it to the favourite meal recorded next.
        val soup = runBlocking { m.repository.registerManualFood(ManualFoodRequest(false, "Soup", Nutrition(kcal = 90f))).ok() }
        runBlocking {
            // Recorded through the service directly, since no view model here creates favourite
            // meals; the meal lists the soup by its manualFoodId.
            PghdServiceModule.providePghdService(m.b.token()).recordFavorite(FavoriteRecordRequest("v1", FeedItemDataType.MEAL, "Soup lunch",
                mapOf("startedAt" to Instant.now().toString(), "foods" to listOf(mapOf("manualFoodId" to soup.manualFoodId)))))
        }
        val sets = vm.favoriteSetToBeDelete.collected()
        val deleted = vm.deleteResult.collected()
        // Fetches the favourite meals that use this custom food, so they can be shown before it is
        // deleted.
        vm.getFavoriteSetToBeDelete(soup.manualFoodId)
        awaitMain { sets.isNotEmpty() }
        // One set, whose titles are only the favourite meal recorded above.
        assertEquals(listOf("Soup lunch"), sets.single().map { it.favoriteRecordTitle })
        vm.deleteManualFood(soup.manualFoodId)
        awaitMain { deleted.isNotEmpty() }
        // After deletion no custom food is left.
        assertTrue(runBlocking { m.repository.loadManualFoods().ok() }.isEmpty())
    }

    @Test
    fun aCorrectionIsRequestedOnceAndASecondRequestShowsTheServersMessage() {
        // The food id arrives as the string "3" through the saved state.
        val vm = RequestModificationViewModel(m.repository, m.resource, SavedStateHandle(mapOf("id" to "3")))
        val states = vm.requestState.collected()
        vm.requestModification(RequestReason.NUTRITION_INFO_ERROR, "protein looks too high")
        awaitMain { states.size == 1 }
        assertTrue(states[0] is UiState.Success)
        vm.requestModification(RequestReason.UNIT_DISPLAY_ERROR, "again")
        awaitMain { states.size == 2 }
        // The second request is refused, and the server's message is passed unchanged into the
        // error state.
        assertEquals(UiState.Error("A correction of this food was already requested."), states[1])
    }

    @Test
    fun aMealIsShownWithItsAfterMealGlucoseAndIsDeleted() {
        val start = Instant.now().minus(3, ChronoUnit.HOURS).truncatedTo(ChronoUnit.MINUTES)
        // 100 before the meal, peak 190 an hour in, 130 at two hours
        m.glucose(*(0..12).map { start.plus(it * 10L, ChronoUnit.MINUTES) to if (it <= 6) 100 + it * 15 else 190 - (it - 6) * 10 }.toTypedArray())
        // One serving of food 10, starting at the first reading.
        val id = m.recordMeal(start, 10L to 1f).id
        val vm = MealDetailViewModel(m.repository, m.resource, CreateAfterMealChartDataUseCase(m.resource),
            GetUserNicknameUseCase(m.users), GetGlucoseTargetRangeUseCase(m.users), SavedStateHandle(mapOf("id" to id.toString())))
        awaitMain { vm.record.value is UiState.Success }

        val meal = (vm.record.value as UiState.Success).data
        assertEquals(listOf("Instant noodles"), meal.foods.map { it.name })
        // The chart is built from the loaded meal with the view model's chartDataCreator; the !!
        // asserts that an after-meal chart exists.
        val chart = meal.toState(vm.chartDataCreator).afterMealChartData!!
        // The three summary values are the reading at the meal start, the peak, and the reading
        // two hours later.
        assertEquals(listOf(100f, 190f, 130f), chart.glucoseInfos.map { it.glucoseValue.value })
        // Each of the 13 readings becomes a chart point.
        assertEquals(13, chart.pointList.value.size)
        assertEquals(190, chart.maxLine.value!!.yValue)

        vm.delete()
        awaitMain { vm.deleteUiState.value is UiState.Success }
        // After delete, loading the id no longer succeeds.
        assertFalse(runBlocking { m.repository.load(id) } is ApiResponse.Success)
    }
}
