/*
 * Room table of readings; serialNumber plus measuredAt forms the composite primary key.
 */
package com.meldano.foundation.database.entity

import androidx.room.Entity

@Entity(primaryKeys = ["serialNumber", "measuredAt"])
data class BgmReadingEntity(
    val measuredAt: Long,
    val glucoseValue: Float,
    val serialNumber: String,
    val model: String,
)
