package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import androidx.room.ColumnInfo
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider

/**
 * Room stores these fields as columns of each subclass's table.
 */
open class SyncableRecord {
    /* This is the last time data in the record was updated  */
    @ColumnInfo(name = "last_update_time")
    var lastUpdateTime: Long = 0L

    /* This is the time the record was synced to a remote datasource  */
    @ColumnInfo(name = "last_sync_time")
    var lastSyncTime: Long = 0L
    /**
     * Records whether the time provider reported the matching timestamp as certain.
     */
    @ColumnInfo(name = "column_last_update_time_certainty")
    var lastUpdateTimeCertainty = true
    @ColumnInfo(name = "column_last_sync_time_certainty")
    var lastSyncTimeCertainty = true

    /**
     * Equal times count as synced, so a sync stamped with the same time as the update clears the
     * flag.
     */
    fun needsSync(): Boolean = lastUpdateTime > lastSyncTime

    fun updateLastSyncTime(timeProvider: ITimeProvider) {
        lastSyncTime = timeProvider.currentTime.epochTime
        lastSyncTimeCertainty = timeProvider.currentTime.isCertain
    }

    fun updateLastUpdateTime(timeProvider: ITimeProvider) {
        lastUpdateTime = timeProvider.currentTime.epochTime
        lastUpdateTimeCertainty = timeProvider.currentTime.isCertain
    }
}
