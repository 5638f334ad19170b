package com.fendaria.coresdk.cgmkit.cloudcomms.insights.models

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Model for a glucose spike.
 * @property spikeId String representing the id of the spike.
 * @property glucoseTimestamp Date representing the timestamp of the spike.
 * @property txId String representing the transmitter id.
 * @property egvTxTime UInt representing the transmitter timestamp.
 * @property traceId String representing the trace id of the spike.
 */
data class GlucoseSpike(
    @SerializedName("spikeUuid")
    val spikeId: String,
    @SerializedName("glucoseTimestamp")
    val glucoseTimestamp: Date,
    @SerializedName("TXId")
    val txId: String,
    @SerializedName("TXTime")
    val egvTxTime: UInt,
    @SerializedName("traceId")
    val traceId: String
)
