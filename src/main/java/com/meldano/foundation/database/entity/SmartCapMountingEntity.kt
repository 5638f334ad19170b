/*
 * Room table that links a smart cap row to a mounting id and its duid.
 */
package com.meldano.foundation.database.entity

import androidx.room.Entity

/**
 * The composite key allows one row per cap row and mounting, and the defaults allow construction
 * with no arguments.
 */
@Entity(primaryKeys = ["smartCapEntityId", "mountingId"])
data class SmartCapMountingEntity(
    val smartCapEntityId: Long = 0,
    val mountingId: Int = 0,
    val duid: Long = 0
)
