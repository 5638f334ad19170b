/*
 * A removal callback bound to one food shot id: it passes the id to the given handler and then
 * sets the shared remove-event flag to true.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.MutableState

internal class FoodImageRemoveAction(
    private val onRemoveWithFoodShotId: (Long) -> Unit,
    private val foodShotId: Long,
    private val isRemoveEvent: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onRemoveWithFoodShotId(foodShotId)
        isRemoveEvent.value = true
    }
}
