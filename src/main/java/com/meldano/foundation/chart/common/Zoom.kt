/*
 * Bundles zoom settings: factor steps, a one-to-eight range, default scale two, and an enable
 * flag.
 */
package com.meldano.foundation.chart.common

data class Zoom(
    val zoomFactorList: List<Float> = listOf(1f, 2f, 3f, 4f, 6f, 8f),
    val zoomFactorMin: Float = 1f,
    val zoomFactorMax: Float = 8f,
    val defaultZoomScale: Float = 2f,
    val isZoomEnabled: Boolean = true,
)
