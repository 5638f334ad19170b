/*
 * Room entity for the key_time table: each row pairs a unique string key with a nullable Date,
 * which RoomTypeConverter maps to a storable column.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import java.util.Date

@Entity(tableName = "key_time")
@TypeConverters(RoomTypeConverter::class)
data class KeyTime(
    @ColumnInfo(name = "column_key")
    @PrimaryKey
    val key: String,
    @ColumnInfo(name = "column_value")
    val value: Date?
)
