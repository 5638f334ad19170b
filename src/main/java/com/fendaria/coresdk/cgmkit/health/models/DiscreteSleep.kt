/*
 * Holds one sleep record taken from a source platform, with Gson field names fixed by the
 * SerializedName keys so renaming a property keeps its key.
 */
package com.fendaria.coresdk.cgmkit.health.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.google.gson.annotations.SerializedName

data class DiscreteSleep(
    @SerializedName("sourcePlatform") val sourcePlatform: SourcePlatform,
    @SerializedName("creationTime") val creationTime: CalculatedTime,
    @SerializedName("lastUpdatedTime") var lastUpdatedTime: CalculatedTime,
    @SerializedName("sleepType") val sleepType: String,
    @SerializedName("startTime") val startTime: CalculatedTime,
    @SerializedName("endTime") val endTime: CalculatedTime,
    @SerializedName("isManuallyEntered") val isManuallyEntered: Boolean,
    @SerializedName("sourceId") val sourceId: String?,
    @SerializedName("sourceName") val sourceName: String?,
    @SerializedName("sourceVersion") val sourceVersion: String?,
    @SerializedName("eventId") val eventId: String,
    @SerializedName("metadata") var metadata: String?,
    @SerializedName("sourceRecordId") var sourceRecordId: String
) {
    /**
     * Starts at 0 until set. Because it is declared in the body, it is left out of equals,
     * hashCode and copy.
     */
    var databaseRecordId: Int = 0
    /**
     * Computed once at construction as the difference of the epoch times; for example, a start of
     * 1000 and an end of 4600 give 3600.
     */
    var duration: Long = endTime.epochTime - startTime.epochTime
}
