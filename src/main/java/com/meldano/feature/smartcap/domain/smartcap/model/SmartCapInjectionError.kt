/*
 * Holds one smart cap injection error. errorType defaults to "DeviceError", and errorCode, duid
 * and mountingId are all required.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

data class SmartCapInjectionError(
    val smartCapId: String,
    val smartCapType: SmartCapType,
    val errorType: String = "DeviceError",
    val errorCode: Int,
    val deviceInstanceId: Long,
    val duid: Long,
    val mountingId: Int,
    val occurredAt: String,
)
