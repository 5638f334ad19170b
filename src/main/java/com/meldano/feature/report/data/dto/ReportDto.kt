/*
 * Report payload whose sections are optional; groups defaults to an empty list when absent.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportDto(
    val companyInfo: CompanyInfo?,
    val agpReport: AgpReportData?,
    val groups: List<AnalysisGroup> = emptyList(),
    val glucose: Glucose?,
    val sensorMessage: SensorMessage?,
)
