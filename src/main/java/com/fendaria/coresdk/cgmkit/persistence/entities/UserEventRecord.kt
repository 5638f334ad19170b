/*
 * Holds one user-logged event as a row of a Room table, with one set of columns for each event
 * kind and defaults for the columns a given kind leaves unused. Every timestamp is stored as an
 * epoch Long paired with a certainty Boolean. The update methods below write both halves of a pair
 * together from one CalculatedTime, so the two stay consistent.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import com.fendaria.coresdk.cgmkit.persistence.model.ActivityIntensity
import com.fendaria.coresdk.cgmkit.persistence.model.EventType
import com.fendaria.coresdk.cgmkit.persistence.model.InsulinActionType
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.DisplayableEventDatabaseModel
import java.util.UUID

/**
 * The enum-typed columns need RoomTypeConverter to be stored, so it is registered on the entity.
 */
@Entity(tableName = "event_table")
@TypeConverters(RoomTypeConverter::class)
data class UserEventRecord(
    @ColumnInfo(name = "uuidSeed") val uuidSeed: Long,
    @ColumnInfo(name = "event_value") var bloodGlucoseValue: Double = 0.0,
    @ColumnInfo(name = "event_calibration_state") var calibrationState: CalibrationState = CalibrationState.NONE,
    @ColumnInfo(name = "egvWhenSaved") var egvWhenSaved: Double? = 0.0,
    @ColumnInfo(name = "event_insulin_type") var insulinActionType: InsulinActionType = InsulinActionType.UNKNOWN,
    @ColumnInfo(name = "event_insulin_units") var insulinUnits: Double = 0.0,
    @ColumnInfo(name = "event_meal_carbs_value") var mealCarbs: Int = 0,
    @ColumnInfo(name = "event_activity_duration") var activityDuration: Int = 0,
    @ColumnInfo(name = "event_activity_intensity") var activityIntensity: ActivityIntensity = ActivityIntensity.NONE,
    @ColumnInfo(name = "event_note_description") var noteDescription: String = "",
    @ColumnInfo(name = "event_date") var creationDate: Long,
    @ColumnInfo(name = "event_date_certainty") var creationDateCertainty: Boolean,
    @ColumnInfo(name = "even_type") var eventType: EventType,
) : DisplayableEventDatabaseModel {
    /**
     * Because the value starts at 0, Room treats it as unset on insert and assigns the generated
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "event_id")
    var eventID: Long = 0

    /**
     * Starts equal to the creation date at construction. It only differs after
     * updateLastUpdatedTime runs, or when Room loads a stored value.
     */
    @ColumnInfo(name = "last_updated_event_time")
    var lastUpdatedTime: Long = creationDate

    @ColumnInfo(name = "last_updated_event_time_certainty")
    var lastUpdatedTimeCertainty: Boolean = creationDateCertainty

    /**
     * Stays null until a time is acknowledged, and its certainty flag stays false alongside it.
     */
    @ColumnInfo(name = "event_calibration_acknowledged_date")
    var calibrationAcknowledgedDate: Long? = null

    @ColumnInfo(name = "event_calibration_acknowledged_date_certainty")
    var calibrationAcknowledgedDateCertainty: Boolean = false

    @ColumnInfo(name = "event_calibration_processed_date")
    var calibrationProcessedDate: Long? = null

    @ColumnInfo(name = "event_calibration_processed_date_certainty")
    var calibrationProcessedDateCertainty: Boolean = false

    /**
     * The seed becomes the low 64 bits and the high bits are zero, so seed 1 yields
     * "00000000-0000-0000-0000-000000000001".
     */
    override fun resolveIdentifier(): String = UUID(0, uuidSeed).toString()

    /**
     * A null time clears the date and forces the certainty flag to false rather than leaving stale
     * values.
     */
    fun updateCalibrationAcknowledgedDate(calculatedTime: CalculatedTime?) {
        this.calibrationAcknowledgedDate = calculatedTime?.epochTime
        this.calibrationAcknowledgedDateCertainty = calculatedTime?.isCertain ?: false
    }

    /**
     * Follows the same null rule as the acknowledged date.
     */
    fun updateCalibrationProcessedDate(calculatedTime: CalculatedTime?) {
        this.calibrationProcessedDate = calculatedTime?.epochTime
        this.calibrationProcessedDateCertainty = calculatedTime?.isCertain ?: false
    }

    /**
     * The time is non-null here, so the last-updated pair can never be cleared.
     */
    fun updateLastUpdatedTime(calculatedTime: CalculatedTime) {
        this.lastUpdatedTime = calculatedTime.epochTime
        this.lastUpdatedTimeCertainty = calculatedTime.isCertain
    }
}
