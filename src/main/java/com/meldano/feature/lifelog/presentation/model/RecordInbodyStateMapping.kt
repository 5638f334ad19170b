/*
 * Builds a prefilled RecordInbodyState from a stored weight record, reading each measurement from
 * its statistic list by type key and carrying over the date, memo and image.
 */
package com.meldano.feature.lifelog.presentation.model

import android.net.Uri
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import java.time.Instant

fun WeightRecordResponse.toInbodyState(
    defaultWeight: Float,
    imageUri: Uri? = null,
    isFromVision: Boolean = false
): RecordInbodyState {
    // Takes the first statistic whose type matches; with shouldConvertToInt the value is
    // truncated, so 7.8 becomes "7".
    fun WeightRecordResponse.getInbodyValueOrEmpty(
        type: String,
        defaultValue: String? = null,
        shouldConvertToInt: Boolean = false
    ): String {
        val inputInfo = statisticList.find { it.type == type }
        val inputValue = inputInfo?.value?.value
        val value = inputValue?.let { number ->
            if (shouldConvertToInt) number.toInt().toString() else number.toString()
        }.orEmpty()
        // An empty result falls back to defaultValue, or stays empty when there is none; only
        // WEIGHT supplies a default, so a missing weight shows defaultWeight, such as 65.0f shown
        // as "65.0".
        return value.ifEmpty { defaultValue ?: return@getInbodyValueOrEmpty value }
    }

    return RecordInbodyState(
        weight = getInbodyValueOrEmpty(type = "WEIGHT", defaultValue = defaultWeight.toString()),
        skeletalMuscleMass = getInbodyValueOrEmpty(type = "SKELETAL_MUSCLE_MASS"),
        percentBodyFat = getInbodyValueOrEmpty(type = "PERCENT_BODY_FAT"),
        visceralFatLevel = getInbodyValueOrEmpty(type = "VISCERAL_FAT_LEVEL", shouldConvertToInt = true),
        waistHipRatio = getInbodyValueOrEmpty(type = "WAIST_HIP_RATIO"),
        totalBodyWater = getInbodyValueOrEmpty(type = "TOTAL_BODY_WATER"),
        protein = getInbodyValueOrEmpty(type = "PROTEIN"),
        mineral = getInbodyValueOrEmpty(type = "MINERAL"),
        basalMetabolicRate = getInbodyValueOrEmpty(type = "BASAL_METABOLIC_RATE", shouldConvertToInt = true),
        isFromVision = isFromVision
    ).also {
        it.date = Instant.parse(measuredAt).toEpochMilli()
        // A supplied local imageUri takes precedence; the record's image URL is used only when no
        // URI is given.
        if (imageUri != null) {
            it.pghdImage.imageUri = imageUri
        } else {
            it.pghdImage.recordedImageUrl = image?.url
        }
        it.memo = memo ?: ""
    }
}
