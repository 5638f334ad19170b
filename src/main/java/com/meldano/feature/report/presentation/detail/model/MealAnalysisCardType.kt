package com.meldano.feature.report.presentation.detail.model

/**
 * Sealed, so a when over card types can be exhaustive without an else.
 */
sealed interface MealAnalysisCardType
