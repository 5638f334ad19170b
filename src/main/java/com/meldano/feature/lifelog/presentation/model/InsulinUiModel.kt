/*
 * Holds the editable state of one insulin entry in Compose state holders, so that changing the
 * drug, the dose text, the dose digits or the dropdown state recomposes readers.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import com.meldano.common_ui.composable.AnimatedDropDownState

/**
 * The dose is kept twice: as text for display, and as whole units plus one tenths digit, which the
 * save mapping rebuilds as doseInt + dosePrime / 10.
 */
data class InsulinUiModel(
    val selectedInsulin: MutableState<DrugPickerModel?> = mutableStateOf(null),
    var dose: MutableState<String?> = mutableStateOf(null),
    var doseInt: MutableIntState = mutableIntStateOf(0),
    var dosePrime: MutableIntState = mutableIntStateOf(0),
    var animatedDropDownState: MutableState<AnimatedDropDownState> = mutableStateOf(
        AnimatedDropDownState.COLLAPSE
    ),
)
