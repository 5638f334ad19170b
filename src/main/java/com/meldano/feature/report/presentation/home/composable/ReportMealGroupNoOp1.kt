package com.meldano.feature.report.presentation.home.composable

// No-op (String) -> Unit lambda used in ReportMealGroupPreview of ReportCard.kt
private object ReportMealGroupNoOp1: (String) -> Unit {
    /**
     * Ignores the string argument, so preview interactions trigger nothing at all.
     */
    override fun invoke(it: String) {}
}
