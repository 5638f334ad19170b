/*
 * Tab click handler with the same steps as MealDetailMenuTabClickFirst: open the detailed
 * nutrition view on the tapped tab and log the menu-click event.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.MutableState

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

import kotlin.jvm.internal.Ref

internal class MealDetailMenuTabClickSecond(private val initialTabPage: Ref.IntRef, private val index: Int, private val showDetailFoodNutrition: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDetailFoodNutrition.value = true
        // Only the flag above is observable state; this plain Ref write is seen by whatever reads
        // it after the recomposition that flag triggers.
        initialTabPage.element = index
        AnalyticsEventType.diary_feed_meal_detail_menu_click.trackWithReceiver()
    }
}
