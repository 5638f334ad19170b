/*
 * Size-changed callback that stores the measured height, in pixels, as a float in the shared
 * state.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.IntSize

private class FoodInfoModificationToolHeight(private val heightState: MutableFloatState): (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        heightState.floatValue = size.height.toFloat()
    }
}
