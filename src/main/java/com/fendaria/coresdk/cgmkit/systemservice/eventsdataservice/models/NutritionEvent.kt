/*
 * Holds one nutrition event: its timing, meal type, food item, nutrient amounts and the platform
 * and source it came from. Gson reads and writes it under the JSON keys fixed by each
 * @SerializedName, and it plugs into code built on DisplayableEventDatabaseModel. The nutrient and
 * source defaults of 0.0f and "" apply only when Kotlin code builds it without those arguments.
 */
package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.DisplayableEventDatabaseModel
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.enums.MealType
import com.google.gson.annotations.SerializedName

data class NutritionEvent(

    @SerializedName("eventId")
    var eventId: String,

    @SerializedName("startTime")
    var startTime: CalculatedTime,

    @SerializedName("endTime")
    var endTime: CalculatedTime?,

    @SerializedName("creationDate")
    val creationDate: CalculatedTime,

    @SerializedName("mealType")
    var mealType: MealType? = MealType.Unknown,

    @SerializedName("foodItem")
    var foodItem: String? = "",

    @SerializedName("fiber")
    var fiber: Float? = 0.0f,

    @SerializedName("carbsTotal")
    var carbsTotal: Float? = 0.0f,

    @SerializedName("fatTotal")
    var fatTotal: Float? = 0.0f,

    @SerializedName("protein")
    var protein: Float? = 0.0f,

    @SerializedName("calories")
    var calories: Float? = 0.0f,

    @SerializedName("sugar")
    var sugar: Float? = 0.0f,

    @SerializedName("sourcePlatform")
    val sourcePlatform: SourcePlatform,

    @SerializedName("sourceId")
    val sourceId: String? = "",

    @SerializedName("sourceName")
    val sourceName: String? = "",

    @SerializedName("sourceVersion")
    val sourceVersion: String? = "",

    @SerializedName("metadata")
    val metadata: String? = "",

    @SerializedName("lastUpdatedTime")
    var lastUpdatedTime: CalculatedTime

) : DisplayableEventDatabaseModel {

    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it; it stays 0 until assigned.
     */
    var databaseRecordId: Int = 0
    /**
     * Identity comes from eventId, not from databaseRecordId.
     */
    override fun resolveIdentifier(): String = eventId
}
