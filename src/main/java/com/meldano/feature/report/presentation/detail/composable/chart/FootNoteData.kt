/*
 * Pairs a footnote's name text with the color tied to it.
 */
package com.meldano.feature.report.presentation.detail.composable.chart

import androidx.compose.ui.graphics.Color

data class FootNoteData(
    val name: String,
    val color: Color
)
