/*
 * Room table that stores string values under unique string keys.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Key is the primary key, so each key holds one value.
 */
@Entity(tableName = "acm_key_value_record")
data class AcmKeyValueRecordEntity(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "value")
    val value: String
)
