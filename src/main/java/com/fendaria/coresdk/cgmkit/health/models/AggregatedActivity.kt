/*
 * Holds one activity record with its type, source platform, integer value and four timestamps,
 * implementing DisplayableEventDatabaseModel. The Gson keys repeat the property names, so JSON
 * field names stay fixed even if properties are renamed.
 */
package com.fendaria.coresdk.cgmkit.health.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.ActivityType
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.DisplayableEventDatabaseModel
import com.google.gson.annotations.SerializedName

data class AggregatedActivity(
    @SerializedName("recordId")
    val recordId: String,
    @SerializedName("activityType")
    val activityType: ActivityType,
    @SerializedName("platform")
    val platform: SourcePlatform,
    @SerializedName("value")
    val value: Int,
    @SerializedName("startTime")
    val startTime: CalculatedTime,
    @SerializedName("endTime")
    val endTime:  CalculatedTime,
    @SerializedName("creationTime")
    val creationTime:  CalculatedTime,
    @SerializedName("lastUpdatedTime")
    val lastUpdatedTime:  CalculatedTime,
) : DisplayableEventDatabaseModel {
    /**
     * Returns recordId unchanged, so two records sharing a recordId yield the same identifier.
     */
    override fun resolveIdentifier(): String {
        return recordId
    }

}
