/*
 * Holds one plotted chart point, combining its canvas positions, axis values, calendar text
 * fields, classification enums and display flags as mutable properties of VCData. The companion
 * Zero gives a default instance with zero offsets and values, empty date strings, UNKNOWN types,
 * visible and with the high tooltip off.
 */
package com.meldano.foundation.chart.old.data

import androidx.compose.ui.geometry.Offset

internal data class VCPointData(
    override var offset: Offset,
    override var xy: Offset,
    override var xValue: Long,
    override var yValue: Int,
    override var rawValue: Float,
    override var scrollIndex: Int,
    override var year: String,
    override var month: String,
    override var day: String,
    override var hour: String,
    override var minute: String,
    override var week: String,
    override var dataType: VCDataType,
    override var trendType: VCTrendType,
    override var deviceType: VCDeviceType,
    override var id: Long,
    override var isVisible: Boolean,
    override var isShowTooltipHigh: Boolean
) : VCData {

    companion object {

        /**
         * A single shared instance whose properties are all var, so callers that change a field
         * change it for every user of Zero.
         */
        val Zero = VCPointData(
            offset = Offset.Zero,
            xy = Offset.Zero,
            xValue = 0L,
            yValue = 0,
            rawValue = 0f,
            scrollIndex = 0,
            year = "",
            month = "",
            day = "",
            hour = "",
            minute = "",
            week = "",
            dataType = VCDataType.UNKNOWN,
            trendType = VCTrendType.UNKNOWN,
            deviceType = VCDeviceType.UNKNOWN,
            id = 0L,
            isVisible = true,
            isShowTooltipHigh = false
        )
    }
}
