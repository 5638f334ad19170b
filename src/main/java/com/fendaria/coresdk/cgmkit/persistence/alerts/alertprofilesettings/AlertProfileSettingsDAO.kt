/*
 * Stores alert profiles in Room together with their settings and schedule rows, reads them back
 * joined as AlertProfileSettings, and deletes them. insertAlertProfile writes the profile first,
 * then stamps the returned row id onto each settings record and the schedule record before
 * inserting them, all inside one transaction. Reads are marked @Transaction because Room loads the
 * relation fields with extra queries. Deletes work per table, so clearing a whole profile takes
 * calls on each table.
 */
package com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters

import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType

import kotlinx.coroutines.flow.Flow

@Dao
@TypeConverters(RoomTypeConverter::class)
abstract class AlertProfileSettingsDAO {
    /**
     * With REPLACE, a conflicting row is removed and a new one written; the returned Long is the
     * row id that links the child records.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract suspend fun insertAlertProfileRecord(alertProfileRecord: AlertProfileRecord): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract suspend fun insertAlertSettingsRecord(alertSettingsRecord: AlertSettingsRecord)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract suspend fun insertAlertScheduleRecord(alertScheduleRecord: AlertScheduleRecord)

    /**
     * Usage: To insert the different parameter records required for the alert profile into database.
     * The settings and schedule records are linked to the id returned for the inserted profile record.
     *
     * @param alertProfileRecord:          the alert profile record to insert
     * @param alertSettingRecordList:      which contains List of [AlertSettingsRecord] entity
     * @param alertScheduleRecord:         the [AlertScheduleRecord] of the profile
     */
    @Transaction
    open suspend fun insertAlertProfile(
        alertProfileRecord: AlertProfileRecord,
        alertSettingRecordList: MutableList<AlertSettingsRecord>,
        alertScheduleRecord: AlertScheduleRecord
    ) {
        // The child records are keyed by this row id, so it must be inserted before them.
        val settingsId = insertAlertProfileRecord(alertProfileRecord)
        // An empty list inserts no settings, but the schedule is still written.
        alertSettingRecordList.forEach { alertSettingsRecord ->
            alertSettingsRecord.alertProfileTypeId = settingsId
            insertAlertSettingsRecord(alertSettingsRecord)
        }
        // The caller's record objects are changed in place to carry the new id.
        alertScheduleRecord.alertProfileTypeId = settingsId
        insertAlertScheduleRecord(alertScheduleRecord)
    }

    /**
     * The transaction keeps the profile query and its relation queries consistent with each other.
     */
    @Transaction
    @Query("SELECT * FROM alerts_profile_record")
    abstract suspend fun getAlertProfileSettings(): List<AlertProfileSettings>

    /**
     * The flow emits again whenever the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM alerts_profile_record")
    abstract fun getAlertProfileSettingsFlow(): Flow<List<AlertProfileSettings>>

    /**
     * Returns null when no profile has this type.
     */
    @Transaction
    @Query("SELECT * FROM alerts_profile_record WHERE column_alert_profile_type= :alertProfileType")
    abstract suspend fun getAlertSettingsByProfileType(alertProfileType: AlertProfileType): AlertProfileSettings?

    @Transaction
    @Query("SELECT * FROM alerts_profile_record WHERE column_alert_profile_type= :alertProfileType")
    abstract fun getAlertSettingsByProfileTypeFlow(alertProfileType: AlertProfileType): Flow<AlertProfileSettings?>

    /**
     * Only the profile table is cleared here.
     */
    @Query("DELETE FROM alerts_profile_record")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM alerts_schedule_record")
    abstract suspend fun deleteAllAlertScheduleRecord()

    /**
     * Keyed by the profile row id, not by its type.
     */
    @Query("DELETE FROM alert_settings_record WHERE column_alert_profile_type_id= :alertProfileTypeId")
    abstract suspend fun deleteAlertSettings(alertProfileTypeId: Long)

    @Query("DELETE FROM alerts_schedule_record WHERE column_alert_profile_type_id= :alertProfileTypeId")
    abstract suspend fun deleteAlertScheduleRecord(alertProfileTypeId: Long)

    @Query("DELETE FROM alerts_profile_record WHERE column_alert_profile_type= :alertProfileType")
    abstract suspend fun deleteAlertProfile(alertProfileType: AlertProfileType)
}
