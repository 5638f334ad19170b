/*
 * Builds one LineChartState for a single day with two points, one record and a 70–180 range, then
 * checks how it splits time into blocks, scales the y axis, maps values to pixels, colors values
 * and picks a scroll target. A separate test maps the old chart's default VCRange band to pixel
 * rows.
 */
package com.meldano.foundation.chart.linechart

import android.app.Application
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.Range
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.old.data.VCRange
import com.meldano.foundation.chart.old.data.calculate
import com.meldano.foundation.chart.old.data.toLinePosition
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The line chart's blocks, y axis and positions, and the old chart's band lines. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ChartComputationTest {
    /**
     * A fixed instant, so the minute offsets below always give the same epoch seconds.
     */
    private val day = Instant.parse("2026-03-01T00:00:00Z")
    /**
     * For example, at(30) is day's epoch second plus 1800.
     */
    private fun at(minutes: Long) = day.plusSeconds(minutes * 60).epochSecond

    /**
     * Start and end are the same day; a new state is built for each test.
     */
    private fun state() = LineChartState.Builder()
        .setStartDate(day)
        .setEndDate(day)
        .setPointList(listOf(Point(xValue = at(30), yValue = 45), Point(xValue = at(300), yValue = 260)))
        .setRecordList(listOf(Record(xValue = at(30), yValue = 120, id = 1, type = "MEAL", isShowIcon = true, isShowUnselectedLine = true, isShowYValue = false, isFollowClosestPoint = false)))
        .setRangeList(listOf(Range(max = 180, min = 70, lineColor = Color.Green, areaColor = Color.Transparent)))
        .build()

    @Test
    fun pointsAndRecordsFallIntoFourHourBlocksByMinute() {
        val state = state()
        // 4 h before the day and 28 h after its start: 32 h of 4 h blocks.
        assertEquals(8, state.blockList.size)
        // Index 1 is the block starting at midnight, because index 0 covers the 4 h before the
        // day.
        val first = state.blockList[1]
        assertEquals(Instant.ofEpochSecond(at(0)), first.startEndRange.start)
        // Indices are minutes from the block start, so the point at minute 30 has index 30.
        assertEquals(listOf(30L), first.pointList.map { it.index })
        assertEquals(listOf(30L), first.recordList.map { it.index })
        // One timeline entry per minute from 0 through 240 inclusive, which gives 241.
        assertEquals(241, first.timelineList.size)
        // Minute 300 falls in block 2, which starts at minute 240, so its index is 60.
        assertEquals(listOf(60L), state.blockList[2].pointList.map { it.index })
        assertEquals(emptyList<Point>(), state.blockList[0].pointList)
    }

    @Test
    fun yAxisAndPositionsFollowTheValues() {
        val state = state()
        // 45 is under the default minimum 50, so the axis starts at 0; 260 rounds up to 300.
        assertEquals(0f, state.yAxis.min)
        assertEquals(300f, state.yAxis.max)
        // The y position is the height in px minus yStep × value: 100 dp in px minus 90.
        assertEquals(100.dp.toPx() - 2f * 45, state.toYAxisPosition(100.dp, 2f, 45), 0.001f)
        // 70 equals the range minimum and gets the range color; 181 is above the maximum of 180
        // and gets White.
        assertEquals(Color.Green, state.getRangeColor(70))
        assertEquals(Color.White, state.getRangeColor(181))

        // The instant at minute 300 lies in block 2, the same block as the second point.
        val target = state.getScrollTarget(Interaction(LazyListState()), Instant.ofEpochSecond(at(300)))
        assertEquals(2, target?.index)
    }

    @Test
    fun oldChartBandLinesBecomePixelRows() {
        // With height 300, yStep 1 and bottom 0, each band value v becomes row 300 − v; the
        // asserted defaults are 70, 180 and 600.
        val lines = VCRange().toLinePosition().calculate(chartHeight = 300f, yStep = 1f, yAxisBottom = 0f)
        assertEquals(300f - 70f, lines.yAxisSafetyBottomLineY)
        assertEquals(300f - 180f, lines.yAxisSafetyTopLineY)
        assertEquals(300f - 600f, lines.yAxisTopLineY)
        assertEquals(300f, lines.yAxisBottomLineY)
    }
}
