package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import androidx.room.RoomDatabase
import com.google.gson.annotations.SerializedName

/**
 * Configuration for a single Room database used in export.
 */
internal data class DatabaseConfiguration(
    @SerializedName("databaseName") val databaseName: String,
    val databaseCreator: (String) -> RoomDatabase
)
