/*
 * Draws the full-width confirm button of the meal-record screen and reports its measured height to
 * the caller. Its label and its click result both depend on the current RecordMealState: an empty
 * food list shows a toast, and otherwise the save is tracked and started.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.lifelog.presentation.model.RecordMealState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

class RecordMealSaveButton(
    private val excludingHeight : MutableFloatState,
    private val recordState : State<RecordMealState>,
    private val context : Context,
    private val viewModel : RecordMealViewModel,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        scope: ColumnScope,
    ): Unit = with (scope) {
        // The label reads record_modify when the record came from speech, and record_complete
        // otherwise.
        VCButton(
            text = stringResource(
                if(recordState.value.isFromSpeech) R.string.record_modify
                else R.string.record_complete
            ),
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged {
                    // The height is in pixels, since onSizeChanged supplies an IntSize. The
                    // caller's excludingHeight is overwritten on every size change.
                    excludingHeight.floatValue = it.height.toFloat()
                }
        ) {
            // The state is read when the button is tapped, not when it is composed, so the check
            // sees the latest food list.
            if(recordState.value.isEmptyFoods) {
                SingleToast.show(context, R.string.add_food_toast_message)
            }
            else {
                // The analytics event is sent before viewModel.record() starts the save, once for
                // each tap that passes the empty check.
                AnalyticsEventType.record_food_confirm.trackWithReceiver()
                viewModel.record()
            }
        }
    }
}
