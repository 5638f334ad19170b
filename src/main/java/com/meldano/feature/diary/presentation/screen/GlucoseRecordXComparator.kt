/*
 * Sorts Records by ascending xValue using compareValues, which would put a null value first.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.foundation.chart.common.data.Record

internal class GlucoseRecordXComparator : Comparator<Record> {
    override fun compare(o1: Record, o2: Record): Int {
        return compareValues(o1.xValue, o2.xValue)
    }
}
