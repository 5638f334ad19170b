/*
 * Orders chart points by ascending xValue using compareValues; points with equal x compare as
 * zero.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.foundation.chart.common.data.Point

class GetCgmSortByComparator<T> : Comparator<Point> {
    override fun compare(o1: Point, o2: Point): Int {
        return compareValues(o1.xValue, o2.xValue)
    }
}
