/*
 * Room table of errors logged for smart caps, where each row gets a generated id.
 */
package com.meldano.foundation.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * duid and mountingId are nullable, so an error can be stored without a mounting. occurredAt is
 * kept as text.
 */
@Entity
data class SmartCapLoggingErrorEntity(
    val smartCapId: String,
    val errorType: String,
    val errorCode: String,
    val deviceInstanceId: Long,
    val duid: Long?,
    val mountingId: Int?,
    val occurredAt: String
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
