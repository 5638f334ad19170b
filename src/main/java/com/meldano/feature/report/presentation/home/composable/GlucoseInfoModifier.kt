package com.meldano.feature.report.presentation.home.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Receiver lambda for the conditional modifier in GlucoseInfo of ReportCard.kt
private val GlucoseInfoModifier: @Composable Modifier.() -> Modifier = {
    fillMaxWidth()
}
