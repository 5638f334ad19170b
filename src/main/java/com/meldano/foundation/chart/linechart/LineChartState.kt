package com.meldano.foundation.chart.linechart

import androidx.compose.runtime.Immutable

import com.meldano.foundation.chart.common.Block
import com.meldano.foundation.chart.common.DefaultYAxisStrategy
import com.meldano.foundation.chart.common.Range
import com.meldano.foundation.chart.common.Size
import com.meldano.foundation.chart.common.YAxisStrategy
import com.meldano.foundation.chart.common.Zoom
import com.meldano.foundation.chart.common.axis.DefaultValueFormatter
import com.meldano.foundation.chart.common.axis.ValueFormatter
import com.meldano.foundation.chart.common.axis.XAxis
import com.meldano.foundation.chart.common.axis.YAxis
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.common.extension.minusMinutes
import com.meldano.foundation.chart.common.extension.plusHours
import com.meldano.foundation.chart.common.extension.plusMinutes
import com.meldano.foundation.chart.common.extension.secondsToInstant

import java.time.Duration
import java.time.Instant

/**
 * LineChart State
 *
 * @property startDate start date (include)
 * @property endDate end date (include)
 * @property blockHours hours of block
 * @property size width and height
 * @property xAxis see [XAxis]
 * @property yAxis see [YAxis]
 * @property blockList see [Block]
 * @property zoom see [Zoom]
 * @property interval maximum interval between the editable bars
 * @property rangeList see [Range]
 * @property lineChartConfig see [LineChartConfig]
 *
 * @constructor create [LineChartState]
 */
@Immutable
data class LineChartState(
    val startDate: Instant,
    val endDate: Instant,
    val blockHours: Int,
    val size: Size,
    val xAxis: XAxis,
    val yAxis: YAxis,
    val blockList: List<Block>,
    val zoom: Zoom,
    val interval: Float,
    val rangeList: List<Range>,
    val lineChartConfig: LineChartConfig,
) {
    class Builder {
        private var startDate: Instant = midnightInstant()
        private var endDate: Instant = midnightInstant()

        // extra start and end minutes to show before start date and after end date
        // 1 block = 4 hours -> 240 minutes
        private var extraStartMinutes: Long = 240
        /**
         * One full day plus one 4-hour block. endDate is inclusive, so 1440 minutes cover that
         * whole day and 240 more add a block after it, 1680 in total.
         */
        private var extraEndMinutes: Long = 24 * 60 + 240

        /**
         * Must be positive, because getIndices divides by it. The 240-minute extras above equal
         * exactly one block only at this default.
         */
        private var blockHours: Int = 4

        private var size: Size = Size()
        private var yAxisStrategy: YAxisStrategy = DefaultYAxisStrategy()
        private var xAxisValueFormatter: ValueFormatter = DefaultValueFormatter()
        private var yAxisValueFormatter: ValueFormatter = DefaultValueFormatter()
        private var pointList: List<Point> = emptyList()
        private var recordList: List<Record> = emptyList()
        private var zoom: Zoom = Zoom()
        private var interval: Float = (10 * 60f) // default 10(10:00) float value.
        private var rangeList: List<Range> = emptyList()
        private var lineChartConfig: LineChartConfig = LineChartConfig()

        /**
         * get block list
         * @param indices indices
         * @return block list
         */
        private fun getBlockList(indices: List<Int>): List<Block> {
            return indices.map { blockIndex ->
                val blockStartDate = startDate
                    .minusMinutes(extraStartMinutes)
                    .plusHours((blockIndex * blockHours).toLong())

                val blockEndDate = blockStartDate
                    .plusHours(blockHours.toLong())
                // Half-open range, so a value exactly at blockEndDate falls into the next block,
                // not this one.
                val blockRange = blockStartDate.rangeUntil(blockEndDate)

                // xValue is in epoch seconds. Points outside every block land in no block, but
                // they still count towards the y-axis min and max in build.
                val pointList = this.pointList.filter { it.xValue.secondsToInstant() in blockRange }

                // Writes to the Point objects passed to setPointList, so building again overwrites
                // their index. The index is whole minutes from block start, truncated. For
                // example, 5430 seconds after the start gives 90.
                pointList.forEach { point ->
                    point.index = (point.xValue - blockRange.start.epochSecond) / 60
                }

                // The range is inclusive. With 4 hours this gives 241 placeholders with indices
                // 0..240. The last one sits at blockEndDate, outside blockRange, on the same
                // instant as the next block's first placeholder.
                val placeHolderList = (0..(blockHours * 60)).map {
                    val epochSecond = blockStartDate.plusMinutes(it.toLong()).epochSecond
                    Point(
                        xValue = epochSecond,
                        yValue = 0,
                        index = (epochSecond - blockRange.start.epochSecond) / 60,
                        blockIndex = blockIndex
                    )
                }

                // Records follow the same half-open filter and minute indexing as points, and
                // their index is also written in place.
                val recordList = this.recordList.filter { it.xValue.secondsToInstant() in blockRange }
                recordList.forEach { record ->
                    record.index = (record.xValue - blockRange.start.epochSecond) / 60
                }

                Block(
                    index = blockIndex,
                    startEndRange = blockRange,
                    pointList = pointList,
                    recordList = recordList,
                    timelineList = placeHolderList,
                )
            }
        }

        private fun getIndices(): List<Int> {
            // With the defaults and startDate == endDate, the span is 240 + 1680 minutes = 32
            // hours, which gives 8 blocks of 4 hours.
            val totalHours = Duration
                .between(
                    startDate.minusMinutes(extraStartMinutes),
                    endDate.plusMinutes(extraEndMinutes)
                )
                .toHours()
            // Integer division drops any trailing partial block. If endDate plus its extra falls
            // before the padded start, the count is zero or negative and no blocks are built. A
            // blockHours of 0 throws ArithmeticException.
            val totalBlocks = (totalHours / blockHours).toInt()
            return (0 until totalBlocks).toList()
        }

        /**
         * Create [LineChartState]
         *
         * @return a new [LineChartState] object
         */
        fun build(): LineChartState {
            // Min and max come from the whole point list, not only from the points that fall
            // inside blocks.
            val (min, max) = yAxisStrategy.calculateMinMax(pointList = pointList)

            val xAxis = XAxis(
                valueFormatter = xAxisValueFormatter
            )

            val yAxis = YAxis(
                min = min.toFloat(),
                max = max.toFloat(),
                visibleMin = yAxisStrategy.visibleMin,
                visibleMax = yAxisStrategy.visibleMax,
                valuesStep = yAxisStrategy.calculateStep(Pair(min, max)),
                valueFormatter = yAxisValueFormatter
            )

            val blockIndices = getIndices()
            val blockList = getBlockList(indices = blockIndices)

            return LineChartState(
                startDate = startDate,
                endDate = endDate,
                blockHours = blockHours,
                size = size,
                xAxis = xAxis,
                yAxis = yAxis,
                blockList = blockList,
                zoom = zoom,
                interval = interval,
                rangeList = rangeList,
                lineChartConfig = lineChartConfig,
            )
        }

        /**
         * Sets the size of the block.
         * @param blockHours BlockHour
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun setBlockHours(blockHours: Int): Builder {
            this.blockHours = blockHours
            return this
        }

        /**
         * Sets the end date.
         * @param endDate end date (include)
         * @return Builder instance
         */
        fun setEndDate(endDate: Instant): Builder {
            this.endDate = endDate
            return this
        }

        /**
         * Sets the extra end minutes.
         * @param extraEndMinutes extra end minutes to show after end date
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun setExtraEndMinutes(extraEndMinutes: Long): Builder {
            this.extraEndMinutes = extraEndMinutes
            return this
        }

        /**
         * Sets the extra start minutes.
         * @param extraStartMinutes extra start minutes to show before start date
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun setExtraStartMinutes(extraStartMinutes: Long): Builder {
            this.extraStartMinutes = extraStartMinutes
            return this
        }

        /**
         * Sets the interval.
         * @param interval maximum interval between the editable bars
         * @return Builder instance
         */
        fun setInterval(interval: Float): Builder {
            this.interval = interval
            return this
        }

        /**
         * Set line chart config
         *
         * @param lineChartConfig see [LineChartConfig]
         * @return Builder instance
         */
        fun setLineChartConfig(lineChartConfig: LineChartConfig): Builder {
            this.lineChartConfig = lineChartConfig
            return this
        }

        /**
         * Sets the point list.
         * @param pointList list of [Point]
         * @return Builder instance
         */
        fun setPointList(pointList: List<Point>): Builder {
            this.pointList = pointList
            return this
        }

        /**
         * Sets the range list.
         * @param rangeList list of [Range]
         * @return Builder instance
         */
        fun setRangeList(rangeList: List<Range>): Builder {
            this.rangeList = rangeList
            return this
        }

        /**
         * Sets the record list.
         * @param recordList list of [Record]
         * @return Builder instance
         */
        fun setRecordList(recordList: List<Record>): Builder {
            this.recordList = recordList
            return this
        }

        /**
         * Sets the size.
         * @param size [Size] of the chart
         * @return Builder instance
         */
        fun setSize(size: Size): Builder {
            this.size = size
            return this
        }

        /**
         * Sets the start date.
         * @param startDate start date (include)
         * @return Builder instance
         */
        fun setStartDate(startDate: Instant): Builder {
            this.startDate = startDate
            return this
        }

        /**
         * Sets the x-axis value formatter.
         * @param valueFormatter [ValueFormatter] for the x-axis
         * @return Builder instance
         */
        fun setXAxisValueFormatter(valueFormatter: ValueFormatter): Builder {
            this.xAxisValueFormatter = valueFormatter
            return this
        }

        /**
         * Sets the y-axis strategy.
         * @param yAxisStrategy [YAxisStrategy] for the y-axis
         * @return Builder instance
         */
        fun setYAxisStrategy(yAxisStrategy: YAxisStrategy): Builder {
            this.yAxisStrategy = yAxisStrategy
            return this
        }

        /**
         * Sets the y-axis value formatter.
         * @param valueFormatter [ValueFormatter] for the y-axis
         * @return Builder instance
         */
        fun setYAxisValueFormatter(valueFormatter: ValueFormatter): Builder {
            this.yAxisValueFormatter = valueFormatter
            return this
        }

        /**
         * Sets the zoom.
         * @param zoom [Zoom] of the chart
         * @return Builder instance
         */
        fun setZoom(zoom: Zoom): Builder {
            this.zoom = zoom
            return this
        }
    }
}
