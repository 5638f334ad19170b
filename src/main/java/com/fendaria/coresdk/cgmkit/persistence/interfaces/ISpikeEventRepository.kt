/*
 * Declares spike event fetches by time range, by start time or by id, plus a bulk persist that
 * returns a Boolean. It also exposes flows of the latest events and of update signals, and
 * deletion by age.
 */
package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.coresdk.cgmkit.stelo.SpikeEvent
import kotlinx.coroutines.flow.Flow

interface ISpikeEventRepository {

    suspend fun fetch(startTime: Long, endTime: Long): List<SpikeEvent>

    suspend fun fetch(since: Long): List<SpikeEvent>

    suspend fun fetch(eventId: String): SpikeEvent?

    suspend fun persist(spikeEvents: List<SpikeEvent>): Boolean

    fun getLatestSpikeEventsFlow(): Flow<List<SpikeEvent>>

    fun getUpdatedSpikeEventAsFlow(): Flow<Boolean>

    suspend fun deleteOlderThan(olderThan: Long): Boolean
}
