/*
 * Holds one spike event as a mutable record that serves as a displayable event database model,
 * with each constructor field tied to a fixed JSON key for Gson. The secondary constructor takes a
 * plain Date for the glucose reading time.
 */
package com.fendaria.coresdk.cgmkit.stelo

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.DisplayableEventDatabaseModel
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlin.UInt

data class SpikeEvent(
    @SerializedName("eventId") var eventId: String,
    @SerializedName("recordedTime") var recordedTime: CalculatedTime,
    @SerializedName("transmitterId") var transmitterId: String,
    @SerializedName("glucoseReadingTimestamp") var glucoseReadingTimestamp: CalculatedTime,
    @SerializedName("egvTxTime") var egvTxTime: UInt,
    @SerializedName("lastUpdatedTime") var lastUpdatedTime: CalculatedTime,
    @SerializedName("traceId") val traceId: String,
    @SerializedName("spikeReason") var spikeReason: SpikeReason?,
    @SerializedName("note") var note: String?
) : DisplayableEventDatabaseModel {

    /**
     * The identifier is simply eventId, so two records with the same eventId give the same
     * identifier.
     */
    override fun resolveIdentifier(): String {
        return eventId
    }

    /**
     * Turns the Date into a CalculatedTime built from its epoch milliseconds with the flag set to
     * false; spikeReason and note default to null.
     */
    constructor(
        eventId: String,
        recordedTime: CalculatedTime,
        transmitterId: String,
        glucoseReadingTimestamp: Date,
        egvTxTime: UInt,
        traceId: String,
        spikeReason: SpikeReason? = null,
        note: String? = null
    ) : this(
        eventId,
        recordedTime,
        transmitterId,
        CalculatedTime(glucoseReadingTimestamp.time, false),
        egvTxTime,
        recordedTime, // initially lastUpdatedTime and recordedTime is same
        traceId,
        spikeReason,
        note
    )

    /**
     * Because this is declared in the body, it is left out of equals, hashCode, toString and copy,
     * and it starts at 0 on every new instance.
     */
    var databaseRecordId: Int = 0
}
