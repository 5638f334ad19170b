/*
 * Room data access for share alert events: inserts that keep stored rows, a read of all rows, and
 * deletes of all rows or by alert id.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fendaria.coresdk.cgmkit.persistence.entities.ShareAlertEventEntity

@Dao
interface ShareAlertEventDAO {
    /**
     * A conflicting row is dropped, so the first stored copy of an alert wins.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun writeAlertEvents(alertEventEntity: ShareAlertEventEntity)


    /**
     * There is no ORDER BY, so row order is not guaranteed.
     */
    @Query("SELECT * FROM share_alert_event_record")
    suspend fun readAlertEvents(): List<ShareAlertEventEntity>

    @Query("DELETE FROM share_alert_event_record")
    suspend fun deleteAllAlertEvents()

    @Query("DELETE FROM share_alert_event_record WHERE alert_id in (:alertIdList)")
    suspend fun deleteAlertEvents(alertIdList: List<String>)
}
