/*
 * Converts a stored CGM database row into the body sent to the server.
 */
@file:JvmName("CgmRequestBodyKt")

package com.meldano.global.data.cgm.model.dto

import com.meldano.foundation.database.entity.CgmDbEntity
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.cgm.model.localDbTrendTypeToCgmTrendType
import com.meldano.global.data.extension.secondsToIso8601String

/**
 * The glucose reading is always tagged with the mg/dL unit text, measuredAt is turned from seconds
 * into an ISO-8601 string, and the stored trend type is mapped to its server string.
 */
fun CgmDbEntity.toCgmRequestBody(): CgmRequestBody =
    CgmRequestBody(
        glucoseValue = GlucoseValue(
            glucoseValue,
            GlucoseUnit.MgDl.text
        ),
        measuredAt = measuredAt.secondsToIso8601String(),
        trend = trendType.localDbTrendTypeToCgmTrendType().server,
        sensorId = sensorId,
        sequenceNumber = sequenceNo,
        calibrationStage = calibrationStage,
        rawData = rawData,
        debugInfo = debugInfo,
    )
