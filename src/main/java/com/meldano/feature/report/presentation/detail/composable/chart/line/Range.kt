/*
 * Pair of float bounds; nothing here checks that min is at most max.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.line

data class Range(
    val min: Float,
    val max: Float,
)
