/*
 * Room entity for a row of per-key device display settings and version strings, stored in table
 * key_deviceSettings with one row per distinct key.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because key is the primary key, inserting a row with an existing key conflicts with the stored
 * row, and the insert's conflict strategy decides the outcome.
 */
@Entity(tableName = "key_deviceSettings")
data class KeyDeviceSettings(
        @PrimaryKey @ColumnInfo(name = "column_key") val key: String,
        @ColumnInfo(name = "isBlindedMode") val isBlindedMode: Boolean,
        @ColumnInfo(name = "isMmolDisplayMode") val isMmolDisplayMode: Boolean,
        @ColumnInfo(name = "is24HourMode") val is24HourMode: Boolean,
        @ColumnInfo(name = "language") val language: String,
        @ColumnInfo(name = "softwareNumber") val softwareNumber: String,
        @ColumnInfo(name = "appVersion") val appVersion: String) {
}
