/*
 * Turns a lifelog feed item into a chart Record. It clamps the item's glucose value for plotting
 * and sets display flags from the item's data type and subtypes.
 */
@file:JvmName("FeedItemDataKt")

package com.meldano.shared_feature.lifelog.data.model

import com.meldano.common_ui.util.toRoundedInt
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.common.extension.toInstant

fun FeedItemData.toRecord(): Record {
    val isGlucose = dataType == FeedItemDataType.GLUCOSE
    // Calibration only counts for glucose items, so a non-glucose item is never treated as
    // calibration, whatever its glucoseSubType.
    val isCalibration = isGlucose && this.glucoseSubType == GlucoseSubType.CALIBRATION
    // A missing glucoseValue becomes 0. The chart draws it at 40, while extraInfo keeps "0".
    val value = this.glucoseValue?.value?.toRoundedInt() ?: 0
    // Example: a value of 612 plots at 500 and a value of 25 plots at 40, while extraInfo keeps
    // "612" and "25". A blank targetUtcTime gives a null sectionTime.
    return Record(
        xValue = this.date.epochSecond,
        // Chart values are clamped; the raw value is kept in extraInfo.
        yValue = value.coerceIn(40, 500),
        id = this.id,
        type = this.dataType.name,
        sectionTime = this.targetUtcTime.ifBlank { null }?.let { it.toInstant()?.epochSecond },
        isShowIcon = !isCalibration,
        isShowUnselectedLine = !isCalibration,
        isShowYValue = isGlucose,
        isFollowClosestPoint = !isGlucose,
        extraInfo = mapOf(
            "DEVICE_NON_CLAMPED_VALUE" to value.toString(),
            "GLUCOSE_SUBTYPE" to this.glucoseSubType.name,
            "WORKOUT_SUBTYPE" to this.workoutSubType.name
        )
    )
}
