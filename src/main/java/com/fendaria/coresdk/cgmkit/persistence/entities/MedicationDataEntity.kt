/*
 * Maps a medication record to a row of the Room table fda_drugs, keyed by an id the caller
 * supplies.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.fendaria.coresdk.cgmkit.persistence.MedicationDataRoomConverters
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType

/**
 * The composite index helps queries that filter on brand_name, alone or with generic_name, but not
 * queries that filter on generic_name alone.
 */
@Entity(
    tableName = "fda_drugs",
    indices = [Index(name = "name_index", value = ["brand_name", "generic_name"])]
)
@TypeConverters(MedicationDataRoomConverters::class)
data class MedicationDataEntity(
    @ColumnInfo(name = "brand_name")
    val brandName: String,
    @ColumnInfo(name = "is_curated")
    val isCurated: Boolean,
    @ColumnInfo(name = "delivery_type")
    val deliveryType: MedicationDeliveryType?,
    @ColumnInfo(name = "generic_name")
    val genericName: String?,
    @ColumnInfo(name = "dose")
    val dose: String?,
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    var id: Int = 0
)
