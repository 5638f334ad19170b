/*
 * Converts a sensor into the body sent to register it, formatting its second-based timestamps as
 * ISO 8601 strings.
 */
@file:JvmName("CgmSensorKt")

package com.meldano.global.data.cgm.model

import com.meldano.global.data.cgm.model.dto.RegisterSensorRequestBody
import com.meldano.global.data.extension.secondsToIso8601String

/**
 * Arguments are positional, so they must follow the body's constructor order; stableAt comes after
 * expireAt here.
 */
fun CgmSensor.toRegisterSensorRequestBody(): RegisterSensorRequestBody =
    RegisterSensorRequestBody(
        manufacturer,
        modelNo,
        serialNo,
        startedAt.secondsToIso8601String(),
        expireAt.secondsToIso8601String(),
        stableAt.secondsToIso8601String(),
        measurementInterval,
        id,
        pinCode,
        sensorInfoString
    )
