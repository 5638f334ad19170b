/*
 * Click handler that logs a record-confirm analytics event and then passes the fixed type "MEAL"
 * and the loaded record's id to a selection callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.State
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class SelectPghdAction(
    private val onSelectPghd: (String, Long) -> Unit,
    private val uiState: State<UiState<MealRecordResponse>>
) : Function0<Unit> {

    override fun invoke() {
        // The event is logged before the cast, so it is still recorded even when the state is not
        // Success and the cast throws.
        AnalyticsEventType.feed_record_confirm.trackWithReceiver()
        with(uiState.value as UiState.Success) {
            onSelectPghd("MEAL", data.id)
        }
    }
}
