/*
 * Groups nutrient gauges, verdict-tagged messages and nutrition facts for one analysis.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.meldano.shared_feature.lifelog.ui.model.NutrientGaugeData

/**
 * gauges may be null, but messages may not; each message pairs a MessageType icon with a list of
 * styled text pieces.
 */
data class NutritionAnalysis(
    val gauges: List<NutrientGaugeData>?,
    val messages: List<Pair<MessageType, List<StyledString>>>,
    val nutritionFacts: Nutrition
)
