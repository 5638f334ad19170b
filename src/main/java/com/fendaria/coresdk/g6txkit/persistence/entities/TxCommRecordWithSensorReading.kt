/*
 * Groups one embedded TxCommRecordEntity with the SensorReadingEntity rows whose tx_comm_record_id
 * equals its record_id, as Room fills them through the relation.
 */
package com.fendaria.coresdk.g6txkit.persistence.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
Carries a tx_comm_record and its corresponding sensor readings together for easier retrieve.
 */
data class TxCommRecordWithSensorReading(
        @Embedded val entity: TxCommRecordEntity,
        @Relation(
            parentColumn = "record_id",
            entityColumn = "tx_comm_record_id"
        )
        val readings: List<SensorReadingEntity>
) {
    val txCommRecordEntity: TxCommRecordEntity
        get() = entity
    /**
     * Builds a new list on every read, sorted ascending by sensorReadingTime. The readings field
     * keeps whatever order Room returned.
     */
    val sensorReadings: List<SensorReadingEntity>
        get() = readings.sortedBy { it.sensorReadingTime }

    override fun toString(): String {
        return "" +
                entity +
                "" +
                readings +
                ""
    }
}
