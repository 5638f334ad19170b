/*
 * Counts the items in the fullest visible grid row, and returns 0 when no items are visible.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.lazy.grid.LazyGridState

private class MaxLogItemCountInRowCalculator(
  private val logItemGridState: LazyGridState,
) : () -> Int {

  override fun invoke(): Int {
    return logItemGridState.layoutInfo.visibleItemsInfo
      .groupBy { it.row }
      .entries
      .maxOfOrNull { row -> row.value.size } ?: 0
  }
}
