package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.enums.MealType
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent

sealed class DisplayableEvent(event: Any) {
    lateinit var id: String

    // The nutrition variant wraps a NutritionEvent and mirrors its fields for display;
    // each setter writes the new value through to the wrapped event.
    data class NutritionDisplayableEvent constructor(
        internal val nutritionEvent: NutritionEvent
    ) : DisplayableEvent(nutritionEvent) {
        var carbsTotal: Float? = nutritionEvent.carbsTotal
            set(value) {
                field = value
                nutritionEvent.carbsTotal = value
            }

        var startTime: CalculatedTime = nutritionEvent.startTime
            set(value) {
                field = value
                nutritionEvent.startTime = value
            }

        var endTime: CalculatedTime? = nutritionEvent.endTime
            set(value) {
                field = value
                nutritionEvent.endTime = value
            }

        val sourcePlatform: SourcePlatform = nutritionEvent.sourcePlatform

        var foodItem: String? = nutritionEvent.foodItem
            set(value) {
                field = value
                nutritionEvent.foodItem = value
            }

        var fiber: Float? = nutritionEvent.fiber
            set(value) {
                field = value
                nutritionEvent.fiber = value
            }

        var sugar: Float? = nutritionEvent.sugar
            set(value) {
                field = value
                nutritionEvent.sugar = value
            }

        var protein: Float? = nutritionEvent.protein
            set(value) {
                field = value
                nutritionEvent.protein = value
            }

        var fatTotal: Float? = nutritionEvent.fatTotal
            set(value) {
                field = value
                nutritionEvent.fatTotal = value
            }

        var calories: Float? = nutritionEvent.calories
            set(value) {
                field = value
                nutritionEvent.calories = value
            }

        var mealType: MealType? = nutritionEvent.mealType
            set(value) {
                field = value
                nutritionEvent.mealType = value
            }
    }
}
