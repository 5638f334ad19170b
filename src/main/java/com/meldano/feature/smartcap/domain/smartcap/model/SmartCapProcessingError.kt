/*
 * Immutable record of one device processing failure; only the id and the error type string have
 * defaults.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

data class SmartCapProcessingError
constructor(
    val smartCapId: String = "",
    val smartCapType: SmartCapType,
    val errorType: String = "DeviceProcessingError",
    val errorCode: String,
    val deviceInstanceId: Long,
    val occurredAt: String,
)
