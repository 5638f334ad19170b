/*
 * Switches the shared selection state to the ordinal option and clears the range flag. It does
 * nothing if the ordinal option is already selected.
 */
package com.meldano.common_ui.composable

import kotlin.Unit

internal class SelectOrdinalClick(
    private val selectState: VCCalendarSelectState,
) : () -> Unit {
    override fun invoke() {
        if (!selectState.isSelectedOrdinalNumber.value) {
            selectState.isSelectedRange.value = false
            selectState.isSelectedOrdinalNumber.value = true
        }
    }
}
