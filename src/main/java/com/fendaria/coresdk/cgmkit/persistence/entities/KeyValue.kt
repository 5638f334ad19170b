/*
 * Room entity for the key_values table: each row holds a string value under a unique string key.
 * It joins settings sync by extending SyncableRecord and implementing ISyncableRecord.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.ISyncableRecord
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.SyncableRecord
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import com.fendaria.coresdk.cgmkit.utils.JsonHelper

@Entity(tableName = "key_values")
@TypeConverters(RoomTypeConverter::class)
data class KeyValue(
    @ColumnInfo(name = "column_key")
    @PrimaryKey
    val key: String,
    @ColumnInfo(name = "column_value")
    val value: String
) : SyncableRecord(), ISyncableRecord {

    /**
     * Each instance reports the same sync name, whatever its key.
     */
    override val syncName: String get() = ""

    companion object {
        // Parses a stored JSON value with a plain Gson instance (no custom type adapters)
        internal fun <T> getFromJson(value: String?, type: Class<T>): T {
            // Gson returns null for null input, and the generic T lets that null reach the caller
            // without a check.
            return JsonHelper.gsonWithNoAdapters.fromJson(value, type)
        }
    }
}
