/*
 * Room table of drug records, one row per id.
 */
package com.meldano.foundation.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The caller must supply the id, since it has neither autoGenerate nor a default.
 */
@Entity
data class SmartCapDrugEntity(
    @PrimaryKey
    val id: Int,
    val fullName: String,
    val simpleName: String,
    val drugLaboratory: Int,
    val drugType: String,
    val drugUnit: String,
    val imgUrl: String,
    val ratioDosePerIncrement: Float,
)
