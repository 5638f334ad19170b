/*
 * Seeds glucose readings and two meals that both contain food 9, then opens the recommendation for
 * that food. It checks the food's name, how many meals it appears in, its rating, its glucose
 * chart and the user name shown.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.recommend

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.repository.MealBackend
import com.meldano.feature.lifelog.data.repository.awaitMain
import com.meldano.feature.lifelog.presentation.model.RecommendState
import com.meldano.feature.lifelog.presentation.model.RecommendType
import com.meldano.global.domain.usecase.GetUserNicknameUseCase
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The AI analysis and recommendation of a food the user eats. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RecommendViewModelTest {
    private lateinit var m: MealBackend

    @Before
    fun setUp() {
        m = MealBackend()
    }

    @After
    fun tearDown() = m.stop()

    @Test
    fun aFoodsRecommendationCountsTheMealsItWasRecordedIn() {
        val first = Instant.now().minus(6, ChronoUnit.HOURS).truncatedTo(ChronoUnit.MINUTES)
        // 100 before the meal, 145 at the peak after an hour, back to 110: a rise of 45
        m.glucose(*(0..12).map { first.plus(it * 10L, ChronoUnit.MINUTES) to if (it <= 6) 100 + it * 15 / 2 else 145 - (it - 6) * 35 / 6 }.toTypedArray())
        m.recordMeal(first, 9L to 2f)
        // The second meal also holds food 2, and it still counts toward food 9's two records.
        m.recordMeal(Instant.now().minus(1, ChronoUnit.HOURS), 9L to 1f, 2L to 1f)
        // Here the id goes into the saved state as a Long, not a string.
        val vm = RecommendViewModel(m.repository, m.resource, GetUserNicknameUseCase(m.users), SavedStateHandle(mapOf("id" to 9L)))
        // Waits for any non-idle state; the cast below fails if that state is an error.
        awaitMain { vm.recommendState.value !is UiState.Idle }

        val state = (vm.recommendState.value as UiState.Success<RecommendState>).data
        assertEquals("Bread, white", state.foodName)
        assertEquals(2, state.recordCount)
        // A rise of 45 is rated MODERATE.
        assertEquals(RecommendType.MODERATE, state.type)
        assertEquals(listOf(100f, 145f, 110f), state.glucoseState!!.myChart!!.glucose.map { it.value })
        assertEquals("Tester", vm.userName)
    }
}
