/*
 * Converts weight-record responses into the editable RecordWeightState and derives display facts
 * from weight statistics.
 */
package com.meldano.feature.lifelog.presentation.model

import android.net.Uri
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.data.dto.WeightStatistics
import java.time.Instant

fun WeightRecordResponse.toState(
    defaultWeight: Float,
    isFromSpeech: Boolean = false,
    isFromVision: Boolean = false,
    imageUri: Uri? = null,
): RecordWeightState {
    // Uses the value of the statistic typed "WEIGHT"; when none exists or its value is null, the
    // caller's defaultWeight is used.
    val weight =
        (statisticList.find { it.type == "WEIGHT" }?.value?.value ?: defaultWeight)

    return RecordWeightState(
        weight = weight,
        isFromSpeech = isFromSpeech,
        isFromVision = isFromVision
    ).apply {
        // Instant.parse throws when measuredAt is not an ISO-8601 instant.
        date = Instant.parse(measuredAt).toEpochMilli()

        // A newly picked local image wins over the recorded image URL.
        if (imageUri != null)
            pghdImage.imageUri = imageUri
        else
            pghdImage.recordedImageUrl = image?.url

        memo = this@toState.memo ?: ""
    }
}

/**
 * valueOf throws when type matches no constant name.
 */
fun WeightStatistics.typeRes(): Int =
    WeightStatisticsType.valueOf(type).strRes

/**
 * Missing bounds count as 0, so a null range gives false; min 60 and max 65 gives 5 > 0, true.
 */
fun WeightStatistics.useChart(): Boolean =
    ((range?.max?.value ?: 0f) - (range?.min?.value ?: 0f)) > 0f
