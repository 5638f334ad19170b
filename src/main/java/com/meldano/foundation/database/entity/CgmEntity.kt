/*
 * Room table of CGM readings implementing CgmDbEntity; an id of 0 lets Room generate one.
 */
package com.meldano.foundation.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique measuredAt index rejects a second row with the same timestamp, even from another
 * sensor.
 */
@Entity(indices = [Index("measuredAt", unique = true)])
data class CgmEntity(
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
