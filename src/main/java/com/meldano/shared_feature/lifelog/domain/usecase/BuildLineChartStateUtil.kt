/*
 * Assembles a LineChartState through its builder. The y-axis strategy comes from the normal
 * glucose records and from the device that produced the points. Points, records and ranges are
 * passed through unchanged.
 */
package com.meldano.shared_feature.lifelog.domain.usecase

import com.meldano.foundation.chart.common.Range
import com.meldano.foundation.chart.common.Size
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.linechart.LineChartConfig
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.DeviceType
import com.meldano.shared_feature.lifelog.data.model.LineChartYAxisStrategy
import com.meldano.shared_feature.lifelog.data.model.TimelineValueFormatter

import java.time.Instant

/**
 * hourSuffix only reaches the timeline formatter that labels the x-axis.
 */
internal fun buildLineChartState(
    startDate: Instant,
    endDate: Instant,
    pointList: List<Point>,
    recordList: List<Record>,
    rangeList: List<Range>,
    hourSuffix: String,
    lineChartSize: Size,
    lineChartConfig: LineChartConfig,
    lineChartStateBuilder: LineChartState.Builder = LineChartState.Builder(),
): LineChartState {
    // Only records typed GLUCOSE with subtype NORMAL decide the y-axis bounds, but every record
    // still reaches the chart below. With none matching, both bounds are null; yValues 80 and 150
    // give recordMin 80f and recordMax 150f.
    val filterGlucoseList = recordList.filter {
        it.type == "GLUCOSE" &&
            it.extraInfo["GLUCOSE_SUBTYPE"] == "NORMAL"
    }
    // deviceMax looks only at pointList, never at recordList, so a device named only on records
    // does not change the cap.
    return lineChartStateBuilder
        .setStartDate(startDate)
        .setEndDate(endDate)
        .setSize(lineChartSize)
        .setYAxisStrategy(
            LineChartYAxisStrategy(
                recordMin = filterGlucoseList.minOfOrNull { it.yValue.toFloat() },
                recordMax = filterGlucoseList.maxOfOrNull { it.yValue.toFloat() },
                deviceMax = if (pointList.any {
                    // A single ISENSE point is enough to use the ISENSE cap. An empty pointList
                    // falls back to the FENDARIA cap.
                    it.extraInfo[
                        "DEVICE_COMPANY"
                    ] == DeviceType.ISENSE.companyName
                }
                ) {
                    DeviceType.ISENSE.maxValue
                } else {
                    DeviceType.FENDARIA.maxValue
                },
            )
        )
        .setXAxisValueFormatter(TimelineValueFormatter(hourSuffix))
        .setPointList(pointList)
        .setRecordList(recordList)
        .setRangeList(rangeList)
        .setLineChartConfig(lineChartConfig)
        .build()
}
