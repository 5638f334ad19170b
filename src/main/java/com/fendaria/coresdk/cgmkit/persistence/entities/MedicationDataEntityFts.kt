/*
 * Provides FTS4 full-text search over the brand and generic names held in fda_drugs.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.FtsOptions
import androidx.room.TypeConverters

import com.fendaria.coresdk.cgmkit.persistence.MedicationDataRoomConverters

@Entity(
    tableName = "fda_drugs_fts"
)
/**
 * As an external-content table, it is kept in step with fda_drugs by triggers that Room generates,
 * so its column names must match that entity's.
 */
@Fts4(contentEntity = MedicationDataEntity::class, tokenizer = FtsOptions.TOKENIZER_UNICODE61)
@TypeConverters(MedicationDataRoomConverters::class)
internal data class MedicationDataEntityFts(
    @ColumnInfo(name = "brand_name")
    val brandName: String,
    @ColumnInfo(name = "generic_name")
    val genericName: String?
)
