/*
 * Applies the meal group type the user picked to the current RecordMealState and logs a
 * record_food_select_meal_type event.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.State
import com.meldano.feature.lifelog.presentation.model.RecordMealState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.shared_feature.lifelog.data.model.MealGroupType

class SelectMealGroupType(
    private val recordState: State<RecordMealState>
) : (MealGroupType) -> Unit {

    override fun invoke(it: MealGroupType) {
        // Writes into the mealGroupType state inside the record before tracking the event, which
        // uses the type's analytics property.
        recordState.value.mealGroupType.value = it
        AnalyticsEventType.record_food_select_meal_type.trackWithReceiver(mapOf("type" to it.toAnalyticsProperty()))
    }
}
