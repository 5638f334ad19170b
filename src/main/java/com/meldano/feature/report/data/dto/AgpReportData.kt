/*
 * Moshi-mapped report payload: required path, optional device id and device list.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgpReportData(
    val path: String,
    val deviceId: Long?,
    val devices: List<Device>?,
)
