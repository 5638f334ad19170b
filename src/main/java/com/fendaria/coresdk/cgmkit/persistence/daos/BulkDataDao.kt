/*
 * Room data-access object for bulk-data packages, each with a route, a uuid and an ordering
 * recordId. readFirst and readLast return the package with the lowest or highest recordId for one
 * route. Packages are removed one uuid at a time, pruned by last_update_time or cleared together.
 * Route arguments pass through RoomTypeConverter.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import com.fendaria.coresdk.cgmkit.persistence.entities.BulkDataPackageEntity
import com.google.gson.annotations.SerializedName

@Dao
@TypeConverters(RoomTypeConverter::class)
internal abstract class BulkDataDao {

    /**
     * Result row of getLatestPackageIndexes. SQLite takes uuid from the row holding the largest
     * recordId, and on an empty table the query still yields one row with both fields null.
     */
    data class BulkDataPackageIndexes(
        @SerializedName("recordId") val recordId: Long?,
        @SerializedName("uuid") val uuid: String?
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(entity: BulkDataPackageEntity)

    @Query("SELECT * FROM bulkdata_package WHERE route = :route ORDER BY recordId asc LIMIT 1")
    abstract fun readFirst(route: BulkDataRoute): BulkDataPackageEntity?

    @Query("SELECT * FROM bulkdata_package WHERE route = :route ORDER BY recordId desc LIMIT 1")
    abstract fun readLast(route: BulkDataRoute): BulkDataPackageEntity?

    @Query("SELECT * FROM bulkdata_package WHERE uuid = :uuid")
    abstract fun read(uuid: String): BulkDataPackageEntity?

    @Query("SELECT MAX(recordId) as recordId, uuid as uuid FROM bulkdata_package")
    abstract fun getLatestPackageIndexes(): BulkDataPackageIndexes

    @Query("DELETE FROM bulkdata_package WHERE uuid = :uuid")
    abstract fun delete(uuid: String)

    /**
     * Inclusive bound, so a package last updated exactly at time is deleted too.
     */
    @Query("DELETE FROM bulkdata_package WHERE `last_update_time` <= :time")
    abstract fun pruneRecordOlderThan(time: Long)

    @Query("DELETE from bulkdata_package")
    abstract fun deleteAllPackages()
}
