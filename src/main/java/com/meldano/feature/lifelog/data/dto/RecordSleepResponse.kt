/*
 * Holds a recorded sleep entry that Moshi parses through a generated adapter and Parcelize makes
 * Parcelable; uuid, score and memo default to null when missing from the JSON.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.global.data.model.TargetValue
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RecordSleepResponse(
    val id: Long,
    val recordType: String,
    val sourceTypeMessage: String?,
    val uuid: String? = null,
    val score: String? = null,
    val memo: String? = null,
    val startedAt: String?,
    val endedAt: String?,
    val sleepTimeDisplayText: String?,
    val image: Image?,
    val preset: TargetValue?
) : Parcelable
