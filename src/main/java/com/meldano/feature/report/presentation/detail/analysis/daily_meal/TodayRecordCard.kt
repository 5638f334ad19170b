/*
 * Bundles a title string with a list of MealAnalysisCardType records as one immutable value with
 * structural equality.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import com.meldano.feature.report.presentation.detail.model.MealAnalysisCardType

data class TodayRecordCard(
    val title: String,
    val records: List<MealAnalysisCardType>
)
