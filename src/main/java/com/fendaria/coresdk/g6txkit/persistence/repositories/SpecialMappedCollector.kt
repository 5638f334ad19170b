package com.fendaria.coresdk.g6txkit.persistence.repositories

import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordWithSensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream [TxCommRecordWithSensorReading] to a [TxCommRecord] before passing it on;
 * a null value is passed on as null.
 */
internal class SpecialMappedCollector(
    private val collector: FlowCollector<TxCommRecord?>,
) : FlowCollector<TxCommRecordWithSensorReading?> {
    override suspend fun emit(value: TxCommRecordWithSensorReading?) {
        val newValue: TxCommRecord? = value?.asTxCommRecord()
        collector.emit(newValue)
    }
}
