/*
 * Supplies a lazy-list row that edits a caller-owned duration through ValueSlider, writing each
 * drag value straight back into that state.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState

class StabilizationSliderItem(
    private val stabilizationDuration: MutableFloatState
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        with(scope) {
            ValueSlider(
                title = "안정화 기간 (${stabilizationDuration.floatValue.toInt()}분)",
                value = stabilizationDuration.floatValue,
                valueRange = 0f..180f,
                onValueChanged = { value -> stabilizationDuration.floatValue = value },
            )
        }
    }
}
