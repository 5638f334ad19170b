package com.meldano.feature.lifelog.presentation.screen.meal.register

import com.meldano.feature.lifelog.presentation.model.FoodNutritionState

/**
 * 전달받은 FoodNutritionState를 무시하는 빈 액션입니다.
 */
internal val IgnoreFoodNutritionAction: (FoodNutritionState) -> Unit = {}
