/*
 * Drives the nutrition registration view model against a meal backend created for each test. A
 * custom food is registered, and the same call with its id then modifies it; a food with a blank
 * name is refused. Results are collected from the view model's result flow, and the outcome is
 * checked against the custom foods the repository loads back.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.feature.lifelog.data.repository.MealBackend
import com.meldano.feature.lifelog.data.repository.awaitMain
import com.meldano.feature.lifelog.data.repository.collected
import com.meldano.feature.lifelog.data.repository.ok
import com.meldano.feature.lifelog.presentation.model.FoodNutritionState
import com.meldano.feature.lifelog.presentation.model.IntakeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Registering and editing a custom food from the nutrition form. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RegisterNutritionViewModelTest {
    private lateinit var m: MealBackend

    @Before
    fun setUp() {
        m = MealBackend()
    }

    @After
    fun tearDown() = m.stop()

    @Test
    fun aCustomFoodIsRegisteredThenEditedWithItsUnitKept() {
        val vm = RegisterNutritionViewModel(m.repository, m.resource)
        // Collected before registering so both results land in the list.
        val results = vm.registerResult.collected()
        vm.registerNutrition(FoodNutritionState(foodName = "Oat drink", intakeAmount = 250f, intakeUnit = IntakeUnit.MilliLiter, kiloCalories = 120f, sugars = 8f))
        awaitMain { results.size == 1 }
        // The id from the first success is what turns the second call into an edit.
        val id = (results[0] as RegisterNutritionResult.RegisterSuccess).manualFood.manualFoodId
        // Passing the id makes this call a modification; sugars are left out this time.
        vm.registerNutrition(FoodNutritionState(foodName = "Oat drink, light", intakeAmount = 250f, intakeUnit = IntakeUnit.MilliLiter, kiloCalories = 90f), id)
        awaitMain { results.size == 2 }
        assertTrue(results[1] is RegisterNutritionResult.ModifySuccess)

        // single() holds because the edit changed the food rather than adding a second one.
        val food = runBlocking { m.repository.loadManualFoods().ok() }.single()
        assertEquals("Oat drink, light", food.name)
        assertEquals(90f, food.nutrition.kcal)
        // The unit is stored as a serving unit string and mapped back to MilliLiter with the app's
        // resources.
        assertEquals(IntakeUnit.MilliLiter, IntakeUnit.getIntakeUnitBy(food.nutrition.servingUnit, m.b.app))
    }

    @Test
    fun aFoodWithoutANameIsRefusedWithTheServersMessage() {
        val vm = RegisterNutritionViewModel(m.repository, m.resource)
        val results = vm.registerResult.collected()
        // The name is a single space.
        vm.registerNutrition(FoodNutritionState(foodName = " ", intakeUnit = IntakeUnit.Gram, kiloCalories = 50f))
        awaitMain { results.isNotEmpty() }
        // The server's message is passed through unchanged.
        assertEquals(RegisterNutritionResult.RegisterFail("A food name is required."), results.single())
        // Nothing is stored for the refused food.
        assertTrue(runBlocking { m.repository.loadManualFoods().ok() }.isEmpty())
    }
}
