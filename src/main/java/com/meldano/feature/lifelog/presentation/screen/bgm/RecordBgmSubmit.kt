/*
 * Handles the submit action of the glucose record screen, reading the value and memo from the
 * states the form fields write to. A missing value does nothing, and an out-of-range value shows a
 * toast. Otherwise it updates a speech record, asks for calibration confirmation, or records
 * directly, checked in that order.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.meldano.common_ui.R
import com.meldano.feature.lifelog.presentation.model.RecordBgmUiModel

internal class RecordBgmSubmit(
    private val uiState: RecordBgmUiModel,
    private val context: Context,
    private val modifySpeechRecord: (Float, String) -> Unit,
    private val recordBgm: () -> Unit,
    private val valueState: MutableState<Int?>,
    private val memoState: MutableState<String>,
    private val showCalibrationConfirmDialogState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        val value = valueState.value ?: return
        // Both bounds come from calibrationRange and are inclusive, so with 40..400 the values 39
        // and 401 fail while 40 and 400 pass.
        val (min, max) = uiState.calibrationRange.let { it.first to it.last }
        val error = when {
            min > value -> context.getString(R.string.record_glucose_underflow, min)
            max < value -> context.getString(R.string.record_glucose_overflow, max)
            else -> null
        }
        when {
            error != null -> {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                return
            }
            uiState.isFromSpeech -> {
                modifySpeechRecord(
                    valueState.value?.toFloat() ?: 0F,
                    memoState.value,
                )
            }
            // A new calibration record from a CGM user is confirmed before saving
            uiState.calibrationToggleOn && uiState.isCgmUser && !uiState.isModify -> {
                showCalibrationConfirmDialogState.value = true
            }
            else -> recordBgm()
        }
    }
}
