/*
 * Provides three fixed composable blocks that render stacked-bar pieces from elementsForPreview()
 * data: the bar alone, its name row, and the full chart. The first two blocks must be given
 * elementSpaceCount. Here that lambda counts the elements whose useSpace flag is true, and the
 * count is recomputed each time the lambda is invoked.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp

@Suppress("ktlint")
internal object ComposableSingletonsHorizontalStackedBarChart {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        val elements = elementsForPreview().elements
        HorizontalStackedBar(state = elementsForPreview(), elementSpaceCount = { elements.count { it.useSpace } })
    }

    /**
     * The name row needs a TextMeasurer, taken from rememberTextMeasurer, and gets the full width
     * with a height of at least 20.dp.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        val elements = elementsForPreview().elements
        HorizontalStackedBarName(
            rememberTextMeasurer(),
            Modifier
                .fillMaxWidth()
                .heightIn(min = 20.dp),
            elementsForPreview(),
            elementSpaceCount = { elements.count { it.useSpace } },
        )
    }

    @JvmField
    val lambda_3: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The full chart receives only the measurer and the state, with no elementSpaceCount
            // argument.
            HorizontalStackedBarChart(
                textMeasurer = rememberTextMeasurer(),
                state = elementsForPreview(),
            )
        }
    }
}
