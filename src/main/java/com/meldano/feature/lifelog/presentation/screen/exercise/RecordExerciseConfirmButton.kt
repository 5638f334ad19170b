/*
 * Renders a full-width confirm button whose label and enabled flag come from the record UI state;
 * a click logs an analytics event and then asks the view model to record.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.lifelog.presentation.model.RecordExerciseState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

@Composable
internal fun ColumnScope.RecordExerciseConfirmButton(
    recordState: UiState<RecordExerciseState>,
    viewModel: RecordExerciseViewModel
) {
    VCButton(
        text = stringResource(
            id = if ((recordState as UiState.Success).data.isFromSpeech) R.string.record_modify else R.string.record_complete
        ),
        modifier = Modifier.fillMaxWidth(),
        enabled = (recordState as UiState.Success).data.type != null,
        onClick = {
            AnalyticsEventType.record_workout_confirm.trackWithReceiver()
            viewModel.record()
        }
    )
}
