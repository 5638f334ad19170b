/*
 * Contract for one mutable chart point: date and time parts as strings, x/y and raw values, screen
 * offsets, visibility flags and category, trend and device types.
 */
package com.meldano.foundation.chart.old.data

import androidx.compose.ui.geometry.Offset

interface VCData {
    var id: Long
    var scrollIndex: Int
    var year: String
    var month: String
    var day: String
    var hour: String
    var minute: String
    var xValue: Long
    var yValue: Int
    var rawValue: Float
    var isShowTooltipHigh: Boolean
    var isVisible: Boolean
    var offset: Offset
    var xy: Offset
    var week: String
    var trendType: VCTrendType
    var dataType: VCDataType
    var deviceType: VCDeviceType
}
