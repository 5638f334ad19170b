package com.fendaria.coresdk.g6txkit.persistence.repositories

import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordWithSensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of [TxCommRecord] mapped from an upstream flow of [TxCommRecordWithSensorReading];
 * null upstream values stay null.
 */
private class SpecialMappedFlow(
    private val upstream: Flow<TxCommRecordWithSensorReading?>,
) : Flow<TxCommRecord?> {
    override suspend fun collect(collector: FlowCollector<TxCommRecord?>) {
        upstream.collect(SpecialMappedCollector(collector))
    }
}
