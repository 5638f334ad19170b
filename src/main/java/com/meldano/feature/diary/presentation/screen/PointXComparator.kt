/*
 * Sorts Points by ascending xValue using compareValues, which would put a null value first.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.foundation.chart.common.data.Point

internal class PointXComparator : Comparator<Point> {
    override fun compare(o1: Point, o2: Point): Int {
        return compareValues(o1.xValue, o2.xValue)
    }
}
