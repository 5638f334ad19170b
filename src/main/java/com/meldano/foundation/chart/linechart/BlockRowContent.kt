/*
 * Lays out a LazyRow as one empty spacer per block in the state's block list, each as wide as the
 * scaled block width, so the row scrolls across the chart's blocks without drawing anything.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier

import com.meldano.foundation.chart.common.extension.toDp

/**
 * Block LazyRow content for placeholder
 *
 * @param state [LineChartState]
 * @param scaledBlockWidth scaled block width
 */
internal class BlockRowContent(
    private val state: LineChartState,
    private val scaledBlockWidth: Float,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(state) {
            // Keys are block indices, which must stay unique because LazyList rejects duplicate
            // keys.
            scope.items(
                items = blockList,
                key = { block -> block.index },
            ) {
                // Every block gets the same width, so total row width is block count times
                // scaledBlockWidth.
                Spacer(modifier = Modifier.width(scaledBlockWidth.toDp()))
            }
        }
    }
}
