/*
 * Maps SmartCapLoggingError to the network request and to the database entity, and maps the entity
 * back. The request form turns deviceInstanceId, duid and mountingId into strings, while the
 * entity form copies them unchanged. The reverse mapping rebuilds the cap type from the id,
 * because the entity does not store it.
 */
package com.meldano.feature.smartcap.model.mapper

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.model.SmartCapLoggingErrorRequest
import com.meldano.foundation.database.entity.SmartCapLoggingErrorEntity

fun SmartCapLoggingError.toSmartCapLoggingErrorRequest() = SmartCapLoggingErrorRequest(
    smartCapId = smartCapId,
    errorType = errorType,
    errorCode = errorCode,
    deviceInstanceId = deviceInstanceId.toString(),
    duid = duid.toString(),
    mountingId = mountingId.toString(),
    occurredAt = occurredAt
)

fun SmartCapLoggingError.toSmartCapLoggingErrorEntity() = SmartCapLoggingErrorEntity(
    smartCapId = smartCapId,
    errorType = errorType,
    errorCode = errorCode,
    deviceInstanceId = deviceInstanceId,
    duid = duid,
    mountingId = mountingId,
    occurredAt = occurredAt
)

fun SmartCapLoggingErrorEntity.toSmartCapInjectionError() = SmartCapLoggingError(
    smartCapId = smartCapId,
    smartCapType = if (smartCapId.startsWith("MF")) SmartCapType.Mallya else SmartCapType.None,
    errorType = errorType,
    errorCode = errorCode,
    deviceInstanceId = deviceInstanceId,
    duid = duid,
    mountingId = mountingId,
    occurredAt = occurredAt
)
