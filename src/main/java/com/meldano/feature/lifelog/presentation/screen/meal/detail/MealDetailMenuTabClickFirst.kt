/*
 * Click handler for a meal detail menu tab: it opens the detailed nutrition view on the tapped tab
 * and logs a menu-click analytics event.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.MutableState

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

import kotlin.jvm.internal.Ref

internal class MealDetailMenuTabClickFirst(private val initialTabPage: Ref.IntRef, private val index: Int, private val showDetailFoodNutrition: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDetailFoodNutrition.value = true
        // The index goes into a shared Ref, not state, so writing it alone causes no
        // recomposition; the flag set above does that, and the opened view can then read this
        // index.
        initialTabPage.element = index
        AnalyticsEventType.diary_feed_meal_detail_menu_click.trackWithReceiver()
    }
}
