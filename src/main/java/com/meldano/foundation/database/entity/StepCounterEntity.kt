/*
 * Room table of step counts that Moshi can also serialize to JSON through a generated adapter.
 */
package com.meldano.foundation.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity
data class StepCounterEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val steps: Long,
    val startedAt: String
)
