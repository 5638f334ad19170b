/*
 * Holds a left and top shift, both zero by default.
 */
package com.meldano.foundation.chart.old.data

data class VCTranslate(
    val left: Float = 0f,
    val top: Float = 0f,
)
