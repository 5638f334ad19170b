package com.meldano.shared_feature.lifelog.data.model

/**
 * 입력한 음식의 주종이 알코올인지 여부.
 */
const val MEAL_CONTAINED_ALCOHOL = "MEAL_CONTAINED_ALCOHOL"

/**
 * 입력한 기록이 알코올인지 여부.
 *
 * `MEAL_CONTAINED_ALCOHOL` 로 대체.
 */
@Deprecated(message = "1.0.23 버전 부터는 MEAL_CONTAINED_ALCOHOL 를 사용.")
const val MEAL_IS_CONTAINED_ALCOHOL = "MEAL_IS_CONTAINED_ALCOHOL"

/**
 * 영양가 피드 `탄수화물` 비율.
 */
const val MEAL_NUTRITION_RATIO_CARBOHYDRATE = "MEAL_NUTRITION_RATIO_CARBOHYDRATE"

/**
 * 영양가 피드 `단백질` 비율.
 */
const val MEAL_NUTRITION_RATIO_PROTEIN = "MEAL_NUTRITION_RATIO_PROTEIN"

/**
 * 영양가 피드 `지방` 비율.
 */
const val MEAL_NUTRITION_RATIO_FAT = "MEAL_NUTRITION_RATIO_FAT"

/**
 * 운동 시간.
 */
const val WORKOUT_DURATION_TIME = "WORKOUT_DURATION_TIME"
/**
 * 운동 타입.
 */
const val WORKOUT_TYPE = "WORKOUT_TYPE"
