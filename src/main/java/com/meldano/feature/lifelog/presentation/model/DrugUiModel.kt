/*
 * Groups picker drugs under a single title for display.
 */
package com.meldano.feature.lifelog.presentation.model

data class DrugUiModel(
    val title: String,
    val drugs: List<DrugPickerModel>
)
