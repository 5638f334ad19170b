package com.fendaria.coresdk.cgmkit.health.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.DisplayableEventDatabaseModel

// Missing from the first commit (this file held only compareTo): written from its callers and its
// entity (SleepEventEntity holds the same fields).
/** A sleep period read from the health platform; [asleepDuration] is the time actually asleep. */
data class SleepEvent(
    val eventId: String,
    var creationTime: CalculatedTime,
    var lastUpdatedTime: CalculatedTime,
    val startTime: CalculatedTime,
    val endTime: CalculatedTime,
    val asleepDuration: Long,
    val metadata: String,
    var sourceRecordId: String,
    var processedRecordId: String?,
    var sourceId: String
) : DisplayableEventDatabaseModel {
    var databaseRecordId: Int = 0

    override fun resolveIdentifier(): String = eventId

    /** Milliseconds from start to end. */
    fun duration(): Long = endTime.epochTime - startTime.epochTime
}

fun SleepEvent.compareTo(other: SleepEvent): SleepEvent {
    if (other.duration() > this.duration()) {
        return other
    }
    return this
}
