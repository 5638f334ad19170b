/*
 * Room entity for one workout record in the workout_activity table. Each start, end, creation and
 * last-updated CalculatedTime is stored as its own set of prefixed columns. The database assigns
 * the row key on insert, and the duration is derived from the stored times rather than saved as a
 * column.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.minus
import com.fendaria.coresdk.cgmkit.health.enums.DistanceUnit
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.persistence.model.ActivityIntensity

/**
 * Because record_id and source_record_id each carry their own unique index, a second row that
 * repeats either value breaks a unique constraint even when the other value differs.
 */
@Entity(
    tableName = "workout_activity",
    indices = [
        Index(value = ["record_id", "source_record_id"], unique = true),
        Index(value = ["record_id"], unique = true),
        Index(value = ["source_record_id"], unique = true)
    ]
)
/**
 * The embedded prefixes keep the CalculatedTime fields of the four time values in separate
 * columns, such as start_time_ and end_time_ variants of each field.
 */
data class WorkoutActivityEntity(
    @ColumnInfo(name = "record_id")
    val recordId: String,
    @ColumnInfo(name = "platform")
    val platform: SourcePlatform,
    @ColumnInfo(name = "workout_type")
    val workoutType: String,
    @Embedded(prefix = "start_time_")
    val startTime: CalculatedTime,
    @Embedded(prefix = "end_time_")
    val endTime: CalculatedTime,
    @ColumnInfo(name = "intensity")
    val intensity: ActivityIntensity?,
    @ColumnInfo(name = "is_manually_entered")
    val isManuallyEntered: Boolean,
    @ColumnInfo(name = "weather_temperature")
    val weatherTemperature: Float?,
    @ColumnInfo(name = "weather_humidity")
    val weatherHumidity: Float?,
    @ColumnInfo(name = "is_indoor_workout")
    val isIndoorWorkout: Boolean?,
    @ColumnInfo(name = "distance")
    val distance: Float?,
    @ColumnInfo(name = "distance_unit")
    val distanceUnit: DistanceUnit?,
    @ColumnInfo(name = "meta_data")
    val metaData: String?,
    @ColumnInfo(name = "total_active_energy")
    val totalActiveEnergy: Int?,
    @ColumnInfo(name = "total_resting_energy")
    val totalRestingEnergy: Int?,
    @ColumnInfo(name = "average_heart_rate")
    val averageHeartRate: Int?,
    @ColumnInfo(name = "source_id")
    val sourceId: String?,
    @ColumnInfo(name = "source_name")
    val sourceName: String?,
    @ColumnInfo(name = "source_version")
    val sourceVersion: String?,
    @Embedded(prefix = "creation_time_")
    val creationTime: CalculatedTime,
    @Embedded(prefix = "last_updated_time_")
    val lastUpdatedTime: CalculatedTime,
    @ColumnInfo(name = "source_record_id")
    val sourceRecordId: String
) {
    // Declared in the body, so data-class equals, hashCode and copy ignore it. A value of 0 lets
    // Room assign the key on insert.
    @ColumnInfo(name = "database_record_id")
    @PrimaryKey(autoGenerate = true)
    var databaseRecordId: Int = 0

    // Computed once at construction from endTime minus startTime, so rows read from the database
    // get it too, and @Ignore keeps it out of the schema.
    @Ignore
    val duration: Long = (endTime - startTime).epochTime
}
