package com.meldano.feature.report.presentation.home.composable

import androidx.compose.ui.graphics.Color
import com.meldano.shared_feature.lifelog.ui.model.NutrientType

// Bound reference to NutrientType.toColor used in ReportMealGroupPreview of ReportCard.kt
private class NutrientToColorRef1(private val receiver: NutrientType.Companion): (String) -> Color {
    /**
     * Maps a nutrient name string to its color through the companion captured at construction.
     */
    override fun invoke(p1: String): Color {
        return receiver.toColor(p1)
    }
}
