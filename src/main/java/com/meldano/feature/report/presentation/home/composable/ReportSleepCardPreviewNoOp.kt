package com.meldano.feature.report.presentation.home.composable

// No-op (String) -> Unit lambda used in ReportSleepCardPreview of ReportCard.kt
private object ReportSleepCardPreviewNoOp: (String) -> Unit {
    /**
     * Ignores the string argument, so preview deep links open nothing at all.
     */
    override fun invoke(it: String) {}
}
