/*
 * Builds a FoodNutritionState from the form's current state and hands it to the registration
 * callback. The intake unit and request toggle are read from MutableState, and the nutrition
 * values from the shared map, at invoke time. The request therefore carries the values present
 * when the user registers, not those present when the action was created.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.meldano.feature.lifelog.presentation.model.FoodNutritionState
import com.meldano.feature.lifelog.presentation.model.IntakeUnit
import com.meldano.feature.lifelog.presentation.model.NutritionItem

/**
 * 현재 입력값으로 FoodNutritionState를 조립해 등록을 요청한다.
 */
internal class RegisterFoodNutritionAction(
    private val registerFoodNutrition: (FoodNutritionState) -> Unit,
    private val foodNutritionState: FoodNutritionState?,
    private val nutritionItemStateMap: SnapshotStateMap<NutritionItem, String>,
    private val inTakeUnit: MutableState<IntakeUnit>,
    private val isRequestOn: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // foodId, servingType and servingTypeQuantity come from the existing state. When no state
        // was given, they are passed as null.
        registerFoodNutrition(
            FoodNutritionState.getFoodNutritionState(
                foodNutritionState?.foodId,
                inTakeUnit.value,
                isRequestOn.value,
                foodNutritionState?.servingType,
                foodNutritionState?.servingTypeQuantity,
                nutritionItemStateMap,
            ),
        )
    }
}
