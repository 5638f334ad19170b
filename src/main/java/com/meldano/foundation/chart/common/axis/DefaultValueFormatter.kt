/*
 * Formats a Long as plain decimal text, so 1500 becomes 1500 with no separators.
 */
package com.meldano.foundation.chart.common.axis

class DefaultValueFormatter : ValueFormatter {
    override fun getFormattedValue(value: Long): String {
        return value.toString()
    }
}
