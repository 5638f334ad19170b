/*
 * Holds ten mutable y-values for the edges of five bands (very high down to very low), with two
 * values at each boundary between neighbouring bands.
 */
package com.meldano.foundation.chart.old.data

data class VCLinePosition(
    // 매우 높음
    var yAxisTopLineY: Float,

    // 높음
    var yAxisVeryHighBottomLineY: Float,
    var yAxisHighTopLineY: Float,

    // 안정
    var yAxisHighBottomLineY: Float,
    var yAxisSafetyTopLineY: Float,

    // 낮음
    var yAxisSafetyBottomLineY: Float,
    var yAxisLowTopLineY : Float,

    // 매우 낮음
    var yAxisLowBottomLineY: Float,
    var yAxisVeryLowTopLineY: Float,
    var yAxisBottomLineY: Float,
)
