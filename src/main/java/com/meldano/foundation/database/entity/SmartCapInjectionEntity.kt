/*
 * Room table of smart cap injection events. Each row is identified by its cap, mounting, duid and
 * injection time.
 */
package com.meldano.foundation.database.entity

import androidx.room.Entity

/**
 * Because injectedAt is part of the key, two events with the same cap, mounting and duid at the
 * same instant share one key, even if their dose or flags differ.
 */
@Entity(primaryKeys = ["smartCapId", "smartCapMountingId", "duid", "injectedAt"])
data class SmartCapInjectionEntity(
    val smartCapId: String,
    val sourceType: String,
    val duid: Long,
    val smartCapMountingId: Int,
    val insulinPenId: Int,
    val dose: Float,
    val injectedAt: Long,
    val isPriming: Boolean,
    val isInjectionCompleted: Boolean,
    val isDrugDefined: Boolean
)
