package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonClass
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Blood glucose info
 *
 * @param maxGlucoseValue max blood glucose value
 * @param startedGlucoseValue blood glucose value at the started point
 * @param startedGlucoseValueAt startedGlucoseValue record time
 * @param endedGlucoseValue blood glucose value at the ended point
 * @param isFinished whether the blood glucose values are finally determined
 * @param isGlucoseWarning whether the blood glucose is in the warning range
 * @param millisecondsToPeakMaxGlucose the time from [startedGlucoseValue] until [maxGlucoseValue] in milliseconds
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BloodGlucoseInfo(
    val maxGlucoseValue: OptionalGlucoseValue,
    val startedGlucoseValue: OptionalGlucoseValue,
    val startedGlucoseValueAt: Date?,
    val endedGlucoseValue: OptionalGlucoseValue,
    val isFinished: Boolean?,
    val isGlucoseWarning: Boolean?,
    val millisecondsToPeakMaxGlucose: Int?,
) : Parcelable
