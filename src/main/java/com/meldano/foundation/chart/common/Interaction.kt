/*
 * Holds a chart's shared gesture, selection, tooltip, scroll and expand state so the drawing and
 * input code can read and write one object. Fields wrapped in MutableState trigger Compose
 * recomposition when changed, while the plain vars such as firstIndex, lastIndex, scrollOffset and
 * isAnimateScrollRecordActive do not. onLongPress, onTap and resetSelection each overwrite the
 * same eleven fields together. Each of them clears selectedPoint, selectedRecord, tooltipRecord,
 * tooltipOffset and closestPointOffset, so readers must derive a fresh selection after every
 * gesture.
 */
package com.meldano.foundation.chart.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.common.extension.toPx

import java.time.Instant

/**
 * Default values are evaluated per instance: currentDate takes midnightInstant() at construction,
 * and expandDragAmount is fixed then from 50 dp through toPx.
 */
class Interaction(
    val scrollState: LazyListState,
    var firstIndex: Int = 0,
    var lastIndex: Int = 0,
    var scrollOffset: Int = 0,
    val isPaging: MutableState<Boolean> = mutableStateOf(false),
    val isInitialized: MutableState<Boolean> = mutableStateOf(false),

    val isTabActive: MutableState<Boolean> = mutableStateOf(false),
    val isLongPressActive: MutableState<Boolean> = mutableStateOf(false),
    var isAnimateScrollRecordActive: Boolean = false,
    val tabOffset: MutableState<Offset> = mutableStateOf(Offset.Zero),
    val longPressOffset: MutableState<Offset> = mutableStateOf(Offset.Zero),
    val accDragAmount: MutableState<Float> = mutableFloatStateOf(0f),
    val longPressState: MutableState<LongPressState> = mutableStateOf(LongPressState.IDLE),
    val selectedPoint: MutableState<Point?> = mutableStateOf(value = null),
    val selectedRecord: MutableState<Record?> = mutableStateOf(value = null),
    val tooltipRecord: MutableState<Record?> = mutableStateOf(value = null),
    val tooltipOffset: MutableState<Offset?> = mutableStateOf(value = null),
    val closestPointOffset: MutableState<Offset?> = mutableStateOf(value = null),
    val currentDate: MutableState<Instant> = mutableStateOf(value = midnightInstant()),

    var expandHeight: MutableState<Dp> = mutableStateOf(0.dp),
    val expandDragAmount: Float = 50.dp.toPx(),
    val isExpanded: MutableState<Boolean> = mutableStateOf(false)
) {
    /**
     * Enters long-press mode at the given offset with state START, turning tap mode off and
     * zeroing tabOffset. Resetting accDragAmount to 0 makes drag accumulation restart for this
     * press instead of carrying over from an earlier one.
     */
    fun onLongPress(offset: Offset) {
        this.isTabActive.value = false
        this.isLongPressActive.value = true
        this.tabOffset.value = Offset.Zero
        this.longPressOffset.value = offset
        this.accDragAmount.value = 0f
        this.longPressState.value = LongPressState.START
        this.selectedPoint.value = null
        this.selectedRecord.value = null
        this.tooltipRecord.value = null
        this.tooltipOffset.value = null
        this.closestPointOffset.value = null
    }

    /**
     * Records a tap at the given offset, turning long-press mode off and leaving longPressState at
     * IDLE. Any earlier selection and tooltip are dropped before the tap is resolved.
     */
    fun onTap(offset: Offset) {
        this.isTabActive.value = true
        this.isLongPressActive.value = false
        this.tabOffset.value = offset
        this.longPressOffset.value = Offset.Zero
        this.accDragAmount.value = 0f
        this.longPressState.value = LongPressState.IDLE
        this.selectedPoint.value = null
        this.selectedRecord.value = null
        this.tooltipRecord.value = null
        this.tooltipOffset.value = null
        this.closestPointOffset.value = null
    }

    /**
     * Returns all eleven gesture and selection fields to their idle values; when a field is added
     * to onLongPress or onTap, it should be reset here too so the three stay in step.
     */
    fun resetSelection() {
        this.isTabActive.value = false
        this.isLongPressActive.value = false
        this.tabOffset.value = Offset.Zero
        this.longPressOffset.value = Offset.Zero
        this.accDragAmount.value = 0f
        this.longPressState.value = LongPressState.IDLE
        this.selectedPoint.value = null
        this.selectedRecord.value = null
        this.tooltipRecord.value = null
        this.tooltipOffset.value = null
        this.closestPointOffset.value = null
    }
}
