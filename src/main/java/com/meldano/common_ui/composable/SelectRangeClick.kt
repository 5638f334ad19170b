/*
 * Switches the shared selection state to the range option and clears the ordinal flag. It does
 * nothing if range is already selected.
 */
package com.meldano.common_ui.composable

import kotlin.Unit

internal class SelectRangeClick(
    private val selectState: VCCalendarSelectState,
) : () -> Unit {
    override fun invoke() {
        if (!selectState.isSelectedRange.value) {
            selectState.isSelectedRange.value = true
            selectState.isSelectedOrdinalNumber.value = false
        }
    }
}
