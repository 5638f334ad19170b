/*
 * Defines a Room table of CGM readings, allowing at most one row per measuredAt value.
 */
package com.meldano.foundation.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Inserting a second row with an equal measuredAt breaks this index, so the insert's conflict
 * strategy decides the outcome.
 */
@Entity(
    indices = [
        Index(
            value = ["measuredAt"],
            unique = true,
        ),
    ],
)
data class SyncCgmEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    override val sensorId: String,
    override val glucoseValue: Float,
    override val trendType: Int,
    override val measuredAt: Long,
    override val sequenceNo: Int?,
    override val calibrationStage: Int,
    override val rawData: String?,
    override val debugInfo: String?,
) : CgmDbEntity
