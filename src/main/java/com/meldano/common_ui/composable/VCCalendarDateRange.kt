/*
 * Describes one dated range entry for a calendar and carries its selection as observable Compose
 * state.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.MutableState
import java.time.LocalDate

/**
 * Setting isSelected.value updates readers without copy(), and any copy() shares the same state
 * holder.
 */
data class VCCalendarDateRange(
    val id: Long,
    val companyName : String,
    val ordinalNumber : Int,
    val startDate : LocalDate,
    val endDate : LocalDate,
    var isSelected : MutableState<Boolean>,
    val visibleEndDate :String
)
