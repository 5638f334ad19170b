/*
 * Holds the recent, manual and favorite searched-food lists, each in its own UiState starting Idle
 * and replaceable through its var.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.Stable
import com.meldano.common_ui.UiState

@Stable
data class FoodSearchIdleState(
    var recents: UiState<List<FoodInfoState.SearchedFood>> = UiState.Idle,
    var manuals: UiState<List<FoodInfoState.SearchedFood>> = UiState.Idle,
    var favorites: UiState<List<FoodInfoState.SearchedFood>> = UiState.Idle,
)
