/*
 * Room entity for table key_counts: stores one integer value per unique string key.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The Kotlin properties map to columns column_key and column_value.
 */
@Entity(tableName = "key_counts")
data class KeyCount(
        @ColumnInfo(name = "column_key") @PrimaryKey val key: String,
        @ColumnInfo(name = "column_value") val value: Int
)
