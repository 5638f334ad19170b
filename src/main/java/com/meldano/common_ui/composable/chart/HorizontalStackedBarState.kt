/*
 * Holds the sizes, styles and elements of a horizontal stacked bar. It shifts every element's
 * bounds and the value so that the smallest minimum sits at zero. The total height is the chart
 * height plus the measured height of the first bar name.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle

data class HorizontalStackedBarState(
    val chartHeight: Float,
    val barHeight: Float,
    val elementSpace: Float,
    val elements: List<HorizontalStackedBarElement>,
    val elementNameTextStyle: TextStyle,
    val elementNameTopPadding: Float,
    val vectorPainterState: VectorPainterState?,
    val value: Float,
) {
    /**
     * minOf throws NoSuchElementException when elements is empty, so construction needs at least
     * one element.
     */
    private val start: Float = elements.minOf { it.min }

    // Elements shifted so that the smallest minimum becomes zero
    val normalizedElements = elements.map {
        it.copy(
            base = it.base - start,
            min = it.min - start,
            max = it.max - start,
        )
    }

    val normalizedBase: Float = normalizedElements.firstOrNull()?.base ?: 0f
    /**
     * For example, minimums of -5 and 2 give a start of -5, so a value of 3 becomes 8.
     */
    val normalizedValue: Float = value - start

    private fun firstElementName(): String? {
        return elements.firstOrNull { it.barName != null }?.barName?.text
    }

    fun getTotalHeight(textMeasurer: TextMeasurer): Float {
        val text = firstElementName()
        val textHeight = if (!text.isNullOrBlank()) {
            textMeasurer.measure(
                text = text,
                style = elementNameTextStyle,
            ).size.height.toFloat()
        } else {
            0f
        }
        return chartHeight + textHeight
    }
}
