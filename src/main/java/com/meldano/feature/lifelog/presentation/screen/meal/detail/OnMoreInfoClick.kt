/*
 * Handles a more-info click: it shows the food nutrition detail, sets the shared tab index to page
 * 0 and logs the more-info analytics event.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.MutableState

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

import kotlin.jvm.internal.Ref

private class OnMoreInfoClick(
    private val initialTabPage: Ref.IntRef,
    private val showDetailFoodNutrition: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showDetailFoodNutrition.value = true
        initialTabPage.element = 0
        AnalyticsEventType.diary_feed_meal_detail_more_info_click.trackWithReceiver()
    }
}
