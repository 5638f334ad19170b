/*
 * Maps one nutrition event to a row of a Room table: a meal or food entry with optional nutrient
 * amounts, where it came from, and several timestamps. Each CalculatedTime value is embedded, so
 * its fields become columns of this table under the given prefix, such as start_time_.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.enums.MealType

/**
 * The unique index on event_id rejects a second row with the same event id unless the inserting
 * query sets a conflict strategy. Row identity stays with databaseRecordId.
 */
@Entity(
    tableName = "nutrition_event_table",
    indices = [Index(value = ["event_id"], unique = true)]
)
/**
 * Converters named here apply to all of this entity's fields.
 */
@TypeConverters(RoomTypeConverter::class)
data class NutritionEventEntity(
    @ColumnInfo(name = "event_id") val eventId: String,
    @Embedded(prefix = "start_time_") val startTime: CalculatedTime,
    @Embedded(prefix = "end_time_") val endTime: CalculatedTime?,
    @Embedded(prefix = "creation_date_") var creationDate: CalculatedTime,
    @ColumnInfo(name = "meal_name") val mealType: MealType?,
    @ColumnInfo(name = "food_item") var foodItem: String?,
    @ColumnInfo(name = "fiber") val fiber: Float?,
    @ColumnInfo(name = "carbs_total") var carbsTotal: Float?,
    @ColumnInfo(name = "fat_total") val fatTotal: Float?,
    @ColumnInfo(name = "protein") val protein: Float?,
    @ColumnInfo(name = "calories") val calories: Float?,
    @ColumnInfo(name = "sugar") val sugar: Float?,
    @ColumnInfo(name = "source_platform") var sourcePlatform: SourcePlatform,
    @ColumnInfo(name = "source_id") val sourceId: String?,
    @ColumnInfo(name = "source_name") val sourceName: String?,
    @ColumnInfo(name = "source_version") val sourceVersion: String?,
    @ColumnInfo(name = "metadata") val metadata: String?,
    @Embedded(prefix = "last_updated_event_time_") var lastUpdatedTime: CalculatedTime
) {
    /**
     * Declared in the body, it is left out of the constructor, equals, hashCode and copy. It stays
     * 0 until Room inserts the row, and autoGenerate treats 0 as unset and assigns the next id.
     */
    @ColumnInfo(name = "database_record_id") @PrimaryKey(autoGenerate = true) var databaseRecordId: Int = 0
}
