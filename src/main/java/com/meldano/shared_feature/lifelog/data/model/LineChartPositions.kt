/*
 * Holds ten horizontal chart boundary levels, top through bottom, in either data-value units (from
 * toLinePosition) or chart y coordinates (after calculate).
 */
package com.meldano.shared_feature.lifelog.data.model

data class LineChartPositions(
    var yAxisTopLineY: Float,
    var yAxisVeryHighBottomLineY: Float,
    var yAxisHighTopLineY: Float,
    var yAxisHighBottomLineY: Float,
    var yAxisSafetyTopLineY: Float,
    var yAxisSafetyBottomLineY: Float,
    var yAxisLowTopLineY: Float,
    var yAxisLowBottomLineY: Float,
    var yAxisVeryLowTopLineY: Float,
    var yAxisBottomLineY: Float,
)
