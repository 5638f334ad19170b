/*
 * Basic Data sample with optional string-to-string extraInfo metadata.
 */
package com.meldano.foundation.chart.common.data

import androidx.compose.ui.geometry.Offset

/**
 * offset starts at Offset.Zero and index and blockIndex start at 0; all three stay mutable, and
 * extraInfo defaults to an empty map.
 */
class Point(
    override val xValue: Long,
    override val yValue: Int,
    override var offset: Offset = Offset.Zero,
    override var index: Long = 0,
    override var blockIndex: Int = 0,
    val extraInfo: Map<String, String> = mapOf()
) : Data
