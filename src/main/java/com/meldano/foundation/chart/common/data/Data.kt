/*
 * Chart sample contract: read-only x and y values plus mutable offset and index fields.
 */
package com.meldano.foundation.chart.common.data

import androidx.compose.ui.geometry.Offset

interface Data {
    val xValue: Long
    val yValue: Int
    var offset: Offset
    var index: Long
    var blockIndex: Int
}
