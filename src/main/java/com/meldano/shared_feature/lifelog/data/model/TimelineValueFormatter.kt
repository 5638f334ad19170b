/*
 * Turns chart axis values, read as epoch seconds, into labels: ticks at hour zero show month and
 * day, and other hours show the hour with its AM/PM marker.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.meldano.foundation.chart.common.axis.ValueFormatter
import com.meldano.foundation.chart.common.extension.secondsToInstant
import com.meldano.foundation.chart.common.extension.toLocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class TimelineValueFormatter(private val hourSuffix: String) : ValueFormatter {
    override fun getFormattedValue(value: Long): String {
        val dateTime = value.secondsToInstant().toLocalDateTime()

        val pattern = if (dateTime.hour == 0) {
            "MM.dd"
        } else {
            val language = Locale.getDefault().language
            // Non-English labels put the marker first and append hourSuffix, on a new line when
            // LineChartUtil.requiredLineSeparator() returns true.
            val lineSeparator = if (LineChartUtil.requiredLineSeparator()) System.lineSeparator() else ""
            if (language == Locale.ENGLISH.language) "h a" else "a h$lineSeparator$hourSuffix"
        }

        return dateTime.format(DateTimeFormatter.ofPattern(pattern))
    }
}
