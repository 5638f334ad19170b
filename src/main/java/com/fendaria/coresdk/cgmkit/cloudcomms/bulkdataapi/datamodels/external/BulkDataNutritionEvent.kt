/*
 * Holds one nutrition event in the shape used for bulk data upload, with all times stored as
 * display-formatted strings rather than Date values. The secondary constructor builds these
 * strings from CalculatedTime inputs, and timestamp parses recordedTime back into a Date. The
 * companion tags lists of events as NutritionEventRecord and wraps them into DataContent or
 * DataManifest. toJson hands the whole instance to a converter supplied by the caller.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.enums.MealType
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Nutrition Event model used for bulk data upload
 */
data class BulkDataNutritionEvent(
    @SerializedName(value = "EventId")
    val eventId: String,
    @SerializedName(value = "StartTime")
    val startTime: String,
    @SerializedName(value = "EndTime")
    val endTime: String?,
    @SerializedName(value = "MealType")
    val mealType: MealType?,
    @SerializedName(value = "FoodItem")
    val foodItem: String?,
    @SerializedName(value = "Fiber")
    val fiber: Float?,
    @SerializedName(value = "CarbsTotal")
    val carbsTotal: Float?,
    @SerializedName(value = "FatTotal")
    val fatTotal: Float?,
    @SerializedName(value = "Protein")
    val protein: Float?,
    @SerializedName(value = "Calories")
    val calories: Float?,
    @SerializedName(value = "Sugar")
    val sugar: Float?,
    @SerializedName(value = "SourcePlatform")
    val sourcePlatform: SourcePlatform,
    @SerializedName(value = "SourceId")
    val sourceId: String?,
    @SerializedName(value = "SourceName")
    val sourceName: String?,
    @SerializedName(value = "SourceVersion")
    val sourceVersion: String?,
    @SerializedName(value = "Metadata")
    val metadata: String?,
    @SerializedName(value = "RecordStatus")
    val recordStatus: String,
    @SerializedName(value = "RecordedTime")
    val recordedTime: String
) : IBulkDataRecord {

    /**
     * Each CalculatedTime becomes a Date from its epochTime and is then formatted with
     * formatDisplayTime. A null endTime stays null instead of being formatted, and recordStatus is
     * stored as its toString() text.
     */
    constructor(
        eventId: String,
        startTime: CalculatedTime,
        endTime: CalculatedTime?,
        mealType: MealType?,
        foodItem: String?,
        fiber: Float?,
        carbsTotal: Float?,
        fatTotal: Float?,
        protein: Float?,
        calories: Float?,
        sugar: Float?,
        sourcePlatform: SourcePlatform,
        sourceId: String?,
        sourceName: String?,
        sourceVersion: String?,
        metadata: String?,
        recordStatus: RecordStatus,
        recordedTime: CalculatedTime,
    ) : this(
        eventId = eventId,
        startTime = Date(startTime.epochTime).formatDisplayTime(),
        endTime = endTime?.let { Date(it.epochTime).formatDisplayTime() },
        mealType = mealType,
        foodItem = foodItem,
        fiber = fiber,
        carbsTotal = carbsTotal,
        fatTotal = fatTotal,
        protein = protein,
        calories = calories,
        sugar = sugar,
        sourcePlatform = sourcePlatform,
        sourceId = sourceId,
        sourceName = sourceName,
        sourceVersion = sourceVersion,
        metadata = metadata,
        recordStatus = recordStatus.toString(),
        recordedTime = Date(recordedTime.epochTime).formatDisplayTime()
    )

    /**
     * Declared in the class body rather than the primary constructor, so the data class equals,
     * hashCode, copy and toString ignore it. It is always set to the same constant, and the
     * annotation names it RecordVersion for Gson.
     */
    @SerializedName(value = "RecordVersion")
    val recordVersion = ""

    companion object {
        /**
         * This value is shared by recordType and both generators, so single records and whole
         * batches report the same record type.
         */
        val bulkDataType: DataPostRecordType = DataPostRecordType.NutritionEventRecord

        /**
         * toList() reads the Iterable once into a list, so the DataContent does not depend on the
         * source collection afterwards. An empty input gives an empty list.
         */
        internal fun generateDataContent(data: Iterable<BulkDataNutritionEvent>): DataContent {
            return DataContent(data.toList(), bulkDataType)
        }

        /**
         * Works the same way as generateDataContent but builds a DataManifest from the same list
         * and type.
         */
        internal fun generateDataManifest(data: Iterable<BulkDataNutritionEvent>): DataManifest {
            return DataManifest(data.toList(), bulkDataType)
        }
    }

    override val recordType: DataPostRecordType
        get() = bulkDataType

    /**
     * Parses the string again on every access, so the same recordedTime text always yields the
     * same timestamp.
     */
    override val timestamp: Date
        get() = recordedTime.dateFromDisplayTime()

    /**
     * The converter gets the entire object, including recordVersion. With Gson, the SerializedName
     * keys above become the JSON field names.
     */
    override fun toJson(jsonConverter: (Any) -> String): String {
        return jsonConverter(this)
    }
}
