/*
 * Selection callback that writes the picked integer straight into the shared RecordExerciseState's
 * quantityHour, so the state holder sees each pick immediately.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import com.meldano.common_ui.composable.PickerItem
import com.meldano.feature.lifelog.presentation.model.RecordExerciseState

private class HourPickerSelect(
    private val recordState: RecordExerciseState
) : (PickerItem.Value<Int>) -> Unit {

    override fun invoke(item: PickerItem.Value<Int>) {
        recordState.quantityHour = item.value
    }
}
