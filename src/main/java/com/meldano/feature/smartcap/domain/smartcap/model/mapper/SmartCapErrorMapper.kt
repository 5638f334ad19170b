/*
 * Maps both processing errors and injection errors into the single logging error shape, so either
 * kind can be logged the same way.
 */
package com.meldano.feature.smartcap.domain.smartcap.model.mapper

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError

/**
 * Processing errors carry no duid or mounting id, so those logging fields are left null.
 */
fun SmartCapProcessingError.toSmartCapLoggingError(): SmartCapLoggingError = SmartCapLoggingError(
    smartCapId = smartCapId,
    smartCapType = smartCapType,
    errorType = errorType,
    errorCode = errorCode,
    deviceInstanceId = deviceInstanceId,
    duid = null,
    mountingId = null,
    occurredAt = occurredAt
)

/**
 * The injection error code is turned into text with toString to fit the logging field.
 */
fun SmartCapInjectionError.toSmartCapLoggingError(): SmartCapLoggingError =
    SmartCapLoggingError(
        smartCapId = smartCapId,
        smartCapType = smartCapType,
        errorType = errorType,
        errorCode = errorCode.toString(),
        deviceInstanceId = deviceInstanceId,
        duid = duid,
        mountingId = mountingId,
        occurredAt = occurredAt
    )
