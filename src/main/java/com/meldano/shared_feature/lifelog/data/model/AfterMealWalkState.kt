/*
 * Names the parts of an after-meal walk: state, current and goal steps, calories, finish time.
 */
package com.meldano.shared_feature.lifelog.data.model

enum class AfterMealWalkState {
    AFTER_MEAL_WALK_STATE,
    AFTER_MEAL_WALK_CURRENT_STEP_COUNT,
    AFTER_MEAL_WALK_GOAL_STEP_COUNT,
    AFTER_MEAL_WALK_KCAL,
    AFTER_MEAL_WALK_FINISH_AT
}
