package com.meldano.feature.report.presentation.detail.model

/**
 * Common type of the meal cards; its implementations live in other packages, so it can't be sealed.
 */
interface MealAnalysisCardType
