/*
 * Supplies a list item key by returning each calendar date's own key, ignoring the index.
 */
package com.meldano.common_ui.composable

private class CalendarItemKey : (Int, VCCalendarDate) -> Any {
    override fun invoke(index: Int, item: VCCalendarDate): Any {
        return item.key
    }
}
