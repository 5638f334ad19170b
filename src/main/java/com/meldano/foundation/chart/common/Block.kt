package com.meldano.foundation.chart.common

import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.data.Record

import java.time.Instant

import kotlin.ranges.OpenEndRange

/**
 * 각각의 최소 차트 영역(블럭) 데이터 구조
 * */
data class Block(
    val index: Int,
    val startEndRange: OpenEndRange<Instant>,
    val pointList: List<Point>,
    val recordList: List<Record>,
    val timelineList: List<Point>,
)
