/*
 * Carries a smart cap error in a form kotlinx.serialization can encode. errorType has no default,
 * errorCode is text, and duid and mountingId may be null.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

import kotlinx.serialization.Serializable

@Serializable
data class SmartCapLoggingError(
    val smartCapId: String,
    val smartCapType: SmartCapType,
    val errorType: String,
    val errorCode: String,
    val deviceInstanceId: Long,
    val duid: Long?,
    val mountingId: Int?,
    val occurredAt: String,
)
