package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter

// Missing from the first commit: written from BulkDataDao's queries (recordId order, uuid, route, last_update_time);
// the package itself is held as its JSON text.
@Entity(tableName = "bulkdata_package")
@TypeConverters(RoomTypeConverter::class)
internal data class BulkDataPackageEntity(
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "route") val route: BulkDataRoute,
    @ColumnInfo(name = "package") val pkg: String,
    @ColumnInfo(name = "last_update_time") val lastUpdateTime: Long,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "recordId") val recordId: Long = 0,
)
