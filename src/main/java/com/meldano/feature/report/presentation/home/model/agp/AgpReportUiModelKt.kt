/*
 * Maps AGP report data to its UI model, converting each device into a report sensor.
 */
@file:JvmName("AgpReportUiModelKt")

package com.meldano.feature.report.presentation.home.model.agp

import com.meldano.feature.report.data.dto.AgpReportData
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase

fun AgpReportData.toUiModel(
    resource: AccessResourceUseCase,
    formatter: FormatTimeUseCase
): AgpReportUiModel {
    // Sensors end up in the reverse of the device order, and a null device list gives an empty
    // list.
    val sensors = devices?.map {
        it.toReportCgmSensor(resource, formatter, deviceId)
    }?.reversed() ?: emptyList()
    // Null if no sensor id matches deviceId; this value seeds both the default and current
    // selection.
    val defaultSelectedSensor = sensors.find { it.id == deviceId }
    return AgpReportUiModel(path, sensors, defaultSelectedSensor, defaultSelectedSensor)
}
