package com.meldano.feature.lifelog.presentation.screen.meal.register

/**
 * 아무 동작도 하지 않는 빈 액션입니다.
 */
internal val EmptyNutritionScreenAction = {}
