/*
 * Converts a Long axis value into label text; each implementation chooses the format.
 */
package com.meldano.foundation.chart.common.axis

interface ValueFormatter {
    fun getFormattedValue(value: Long): String
}
