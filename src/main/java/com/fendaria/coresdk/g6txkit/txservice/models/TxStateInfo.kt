/*
 * Holds one transmitter's state in a mutable data class: a required id plus optional static info,
 * communication records and a sensor reading.
 */
package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.coresdk.transmitter.G6StaticInfo

/**
 * Every property is var, so equals and hashCode change when a field is reassigned.
 */
data class TxStateInfo(
    var transmitterId: String,
    var g6StaticInfo: G6StaticInfo? = null,
    var latestRecord: TxCommRecord? = null,
    var failedRecord: TxCommRecord? = null,
    var nominalRecordAfterFailed: TxCommRecord? = null,
    var lastNominalRecordAfterPairing: TxCommRecord? = null,
    var lastInSessionReading: G6SensorReading? = null
)
