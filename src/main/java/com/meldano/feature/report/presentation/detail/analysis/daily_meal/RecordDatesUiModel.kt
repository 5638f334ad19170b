/*
 * Pairs a list of record dates with a description string.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import java.time.LocalDate

data class RecordDatesUiModel(
    val dates: List<LocalDate>,
    val description: String,
)
