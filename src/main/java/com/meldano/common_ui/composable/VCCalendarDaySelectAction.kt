/*
 * Marks the given range item as the only selected one by clearing isSelected on every listed range
 * and setting it on the item.
 */
package com.meldano.common_ui.composable

internal class VCCalendarDaySelectAction(
    private val reversedHighlightRangeDateList: List<VCCalendarDateRange>,
    private val item: VCCalendarDateRange,
    private val selectState: VCCalendarSelectState
): () -> Unit{
    override fun invoke() {
        reversedHighlightRangeDateList.forEach { dateRange ->
            dateRange.isSelected.value = false
        }
        item.isSelected.value = true
        // Stores id immediately followed by ordinalNumber, with no separator, as the shared
        // selection key.
        selectState.selectedOrdinalNumberId.value =
            "${item.id}${item.ordinalNumber}"
    }
}
