/*
 * Writes the chosen intake unit into a shared MutableState, so composables that read that state
 * recompose with the new unit.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.runtime.MutableState

import com.meldano.feature.lifelog.presentation.model.IntakeUnit

/**
 * 선택한 섭취 단위를 저장한다.
 */
internal class IntakeUnitSelectionAction(
    private val inTakeUnit: MutableState<IntakeUnit>,
) : (IntakeUnit) -> Unit {

    override fun invoke(selectedUnit: IntakeUnit) {
        inTakeUnit.value = selectedUnit
    }
}
