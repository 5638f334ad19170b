package com.fendaria.coresdk.g7txkit.persistence.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room projection of a transmitter service record together with its sensor readings
 */
internal data class TxServiceRecordWithSensorReading(
    @Embedded
    val txServiceRecordEntity: TxServiceRecordEntity,
    @Relation(
        parentColumn = "record_id",
        entityColumn = "tx_service_record_id"
    )
    val sensorReadings: List<SensorReadingEntity>
)
