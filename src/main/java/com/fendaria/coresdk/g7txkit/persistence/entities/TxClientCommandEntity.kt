package com.fendaria.coresdk.g7txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The base entity class for all Client Commands.
 */
@Entity(
    tableName = "tx_client_command",
    indices = [
        Index("record_id"),
        Index("cache_record_id")
    ], foreignKeys = [
        ForeignKey(
            entity = TxControllerCacheEntity::class,
            parentColumns = ["record_id"],
            childColumns = ["cache_record_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
internal data class TxClientCommandEntity(

    @ColumnInfo(name = "timestamp")
    val timestamp: Long,

    @ColumnInfo(name = "command_type_value")
    val commandTypeValue: Int,

    @ColumnInfo(name = "client_command_param_0")
    val param0: Long
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "record_id")
    var recordId: Long = 0

    /**
     * A Long value that has a foreign key constraint (cascade delete) with the primary key
     * in [TxControllerCacheEntity]. If not explicitly initialized, the value is 1.
     */
    @ColumnInfo(name = "cache_record_id")
    var cacheRecordId: Long = 1
}
