/*
 * Bundles a params string with an index and offset.
 */
package com.meldano.foundation.chart.common

internal data class KeyParams(
    val params: String = "",
    val index: Int,
    val offset: Int,
)
