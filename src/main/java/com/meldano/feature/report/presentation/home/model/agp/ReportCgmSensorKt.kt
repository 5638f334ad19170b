/*
 * Builds a report sensor from a Device, formatting dates in YearMonthDay for display and in UTC
 * MilliStd for the AGP fields.
 */
@file:JvmName("ReportCgmSensorKt")

package com.meldano.feature.report.presentation.home.model.agp

import com.meldano.common_ui.R
import com.meldano.feature.report.data.dto.Device
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.TimeFormat
import java.time.ZoneId
import java.util.Date

// A sensor whose end date is still in the future is shown as being worn.
private fun getEndDateString(
    resource: AccessResourceUseCase,
    formatter: FormatTimeUseCase,
    endAt: Date
): String =
    if (Date(System.currentTimeMillis()) < endAt) {
        // Compared against the current time at each build, so a rebuilt sensor changes from the
        // wearing label to its end date once expireAt has passed.
        resource.string(R.string.wearing)
    } else {
        formatter.formatDate(endAt, TimeFormat.YearMonthDay)
    }

/**
 * The sensor name fills the order resource with companyName and ordinalNumber, while the device's
 * own name is kept as modelName.
 */
fun Device.toReportCgmSensor(
    resource: AccessResourceUseCase,
    formatter: FormatTimeUseCase,
    deviceId: Long?
) = ReportCgmSensor(
    id = id,
    name = resource.string(R.string.order, companyName, ordinalNumber),
    order = ordinalNumber,
    isSelected = if (deviceId == null) {
       // A null deviceId selects nothing; otherwise only the device whose id equals it is marked
       // selected.
       false
    } else {
        id == deviceId
    },
    startDate = startAt,
    endDate = expireAt,
    startDateStr = formatter.formatDate(startAt, TimeFormat.YearMonthDay),
    endDateStr = getEndDateString(resource, formatter, expireAt),
    agpStartDateStr = formatter.formatDate(startAt, TimeFormat.MilliStd, ZoneId.of("UTC")),
    agpEndDateStr = formatter.formatDate(expireAt, TimeFormat.MilliStd, ZoneId.of("UTC")),
    companyName = companyName,
    modelName = name
)
