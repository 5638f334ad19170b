/*
 * Plain callback that sets the shared expanded-input state to MEMO, so composables reading that
 * state switch to the memo input.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.screen.sleep.SelectedComponentType
import androidx.compose.runtime.MutableState

internal class ExpandMemoAction(private val expandedInput: MutableState<SelectedComponentType>): () -> Unit {
    override fun invoke() {
        expandedInput.value = SelectedComponentType.MEMO
    }
}
