/*
 * Full-width confirm button for the medication record screen. Its label switches to the modify
 * text when the record came from speech. A tap logs an analytics event and then asks the view
 * model to record.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

@Composable
fun ColumnScope.RecordMedicationConfirmButton(
    recordState: RecordMedicationState,
    viewModel: RecordMedicationViewModel
) {
    // popupId carries the medication count as a string, so three entries send "3". The event is
    // logged before viewModel.record() is called.
    VCButton(
        text = stringResource(
            id = if (recordState.isFromSpeech) R.string.record_modify else R.string.record_complete
        ),
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            AnalyticsEventType.record_medi_confirm.trackWithReceiver(mapOf("popupId" to recordState.medications.size.toString()))
            viewModel.record()
        }
    )
}
