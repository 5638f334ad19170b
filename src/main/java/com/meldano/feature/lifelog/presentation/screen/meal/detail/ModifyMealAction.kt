/*
 * Click handler that passes the loaded meal record to an edit callback and then logs an edit-click
 * analytics event. It reads the UI state only when clicked, not when it is built.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.State
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class ModifyMealAction(
    private val onModify: (MealRecordResponse) -> Unit,
    private val uiState: State<UiState<MealRecordResponse>>
) : Function0<Unit> {

    override fun invoke() {
        // The state must be UiState.Success at click time; any other state makes this cast throw
        // before the callback or the event runs.
        with(uiState.value as UiState.Success) {
            onModify(data)
        }
        AnalyticsEventType.diary_feed_meal_detail_edit_click.trackWithReceiver()
    }
}
