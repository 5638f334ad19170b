/*
 * Supplies a lazy-list row that edits a caller-owned float state through ValueSlider, writing each
 * drag value back into that same state.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState

class IntervalSliderItem(
    private val interval: MutableFloatState
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        with(scope) {
            // The title truncates with toInt, so a stored 7.8 reads as 7 while the state keeps
            // 7.8.
            ValueSlider(
                title = "인터벌 (${interval.floatValue.toInt()}분)",
                value = interval.floatValue,
                valueRange = 1f..20f,
                onValueChanged = { value -> interval.floatValue = value },
            )
        }
    }
}
