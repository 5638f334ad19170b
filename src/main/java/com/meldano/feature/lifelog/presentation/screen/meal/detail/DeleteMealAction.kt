/*
 * Handles the delete choice on a meal detail: asks the view model to delete, runs the caller's
 * onDelete callback, then logs the delete-click analytics event.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

private class DeleteMealAction(
    private val viewModel: MealDetailViewModel,
    private val onDelete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.delete()
        onDelete.invoke()
        AnalyticsEventType.diary_feed_meal_detail_delete_click.trackWithReceiver()
    }
}
