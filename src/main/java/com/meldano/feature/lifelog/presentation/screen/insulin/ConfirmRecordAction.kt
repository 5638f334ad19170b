/*
 * Confirms the insulin record by sending the record_insulin_confirm analytics event with the
 * number of insulins as a string, then calling record on the view model.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class ConfirmRecordAction(
    private val recordState: RecordInsulinState,
    private val viewModel: RecordInsulinViewModel
) : () -> Unit {

    override fun invoke() {
        AnalyticsEventType.record_insulin_confirm.trackWithReceiver(mapOf("count" to recordState.insulins.size.toString()))
        viewModel.record()
    }
}
