/*
 * Immutable pair of an index and an offset, compared by value.
 */
package com.meldano.foundation.chart.common

data class ScrollTarget(
    val index: Int,
    val offset: Int,
)
