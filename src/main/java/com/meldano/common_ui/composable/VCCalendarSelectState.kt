/*
 * Holds the calendar's selection mode and selected dates as Compose MutableState holders, so
 * readers of each value see changes. By default range selection and selection are enabled, ordinal
 * selection is off, and every date and the id start as null. Because the fields are holders,
 * copy() shares them with the original.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.time.LocalDate

/**
 * isSelectedRange and isSelectedOrdinalNumber choose which body the lazy list content emits.
 */
data class VCCalendarSelectState(
    var isSelectedRange : MutableState<Boolean>     = mutableStateOf(true),
    var isSelectedOrdinalNumber
                        : MutableState<Boolean>     = mutableStateOf(false),
    var isEnableSelect  : MutableState<Boolean>     = mutableStateOf(true),
    var selectedOrdinalNumberId
                        : MutableState<String?>     = mutableStateOf(null),
    var selectedRangeStartDate
                        : MutableState<LocalDate?>  = mutableStateOf(null),
    var selectedRangeEndDate
                        : MutableState<LocalDate?>  = mutableStateOf(null),
    var selectedOrdinalNumberStartDate
                        : MutableState<LocalDate?>  = mutableStateOf(null),
    var selectedOrdinalNumberEndDate
                        : MutableState<LocalDate?>  = mutableStateOf(null)
)
