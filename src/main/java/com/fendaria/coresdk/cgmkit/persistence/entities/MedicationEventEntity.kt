/*
 * Defines one Room table row for a medication event, with the event's own ID, dose, naming, flags,
 * source platform and notes. Each of the three CalculatedTime fields is flattened into its own set
 * of columns, and the prefixes keep their column names from clashing.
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
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType

/**
 * The unique index means a second row with an existing event_id triggers a SQLite constraint
 * conflict, handled by the insert's conflict strategy.
 */
@Entity(
    tableName = "medication_event_table",
    indices = [Index(value = ["event_id"], unique = true)]
)
/**
 * Supplies conversions for columns Room cannot store natively, such as deliveryType and
 * sourcePlatform.
 */
@TypeConverters(RoomTypeConverter::class)
data class MedicationEventEntity(
    @ColumnInfo(name = "event_id")
    var eventId: String,
    @Embedded(prefix = "last_updated_time_")
    var lastUpdatedTime: CalculatedTime,
    @Embedded(prefix = "medication_event_time_")
    var medicationEventTime: CalculatedTime,
    @Embedded(prefix = "creation_time_")
    var creationTime: CalculatedTime,

    @ColumnInfo(name = "dose")
    var dose: String?,
    @ColumnInfo(name = "delivery_type")
    var deliveryType: MedicationDeliveryType?,
    @ColumnInfo(name = "generic_name")
    var genericName: String?,
    @ColumnInfo(name = "is_curated")
    var isCurated: Boolean,
    @ColumnInfo(name = "is_custom_dose")
    var isCustomDose: Boolean,
    @ColumnInfo(name = "medication_name")
    var medicationName: String,
    @ColumnInfo(name = "source_platform")
    var sourcePlatform: SourcePlatform,
    @ColumnInfo(name = "notes")
    var notes: String?
) {
    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it. A value
     * of 0 lets Room assign the ID on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "database_record_id")
    var databaseRecordId: Int = 0
}
