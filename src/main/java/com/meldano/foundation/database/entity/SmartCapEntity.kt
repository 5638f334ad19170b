/*
 * Room table of known smart caps, keyed by a generated row id rather than smartCapId, so the same
 * cap id can appear in more than one row.
 */
package com.meldano.foundation.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SmartCapEntity(
    val smartCapId: String,
    val smartCapType: String,
    val smartCapName: String,
    val defaultDrugId: Int = 0,
    val lastSyncTimeMillis: Long = 0L,
    val registered: Boolean = true
) {
    /**
     * The id stays 0 until Room inserts the row and assigns a generated value.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
