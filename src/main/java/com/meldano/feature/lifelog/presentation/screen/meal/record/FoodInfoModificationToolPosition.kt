/*
 * Layout callback that writes this food row's y offset relative to the root into shared float
 * state.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.meldano.feature.lifelog.presentation.model.FoodInfoState

private class FoodInfoModificationToolPosition(
    private val food: FoodInfoState,
    private val positionState: MutableFloatState
): (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // While the tool is hidden, the stored position is left unchanged.
        if (food.showModificationTool) {
            positionState.floatValue = coordinates.positionInRoot().y
        }
    }
}
