/*
 * Holds the AGP report path with its sensor list and selections.
 */
package com.meldano.feature.report.presentation.home.model.agp

data class AgpReportUiModel(
    val path: String,
    val sensors: List<ReportCgmSensor>,
    val defaultSelectedSensor: ReportCgmSensor?,
    val selectedSensor: ReportCgmSensor?
)
