/*
 * Holds everything the report screen draws as one immutable snapshot.
 */
package com.meldano.feature.report.presentation.home.model

import androidx.compose.runtime.mutableStateOf
import com.meldano.feature.report.data.dto.CompanyInfo
import com.meldano.feature.report.data.dto.SensorMessage
import com.meldano.feature.report.presentation.home.model.agp.AgpReportUiModel
import com.meldano.feature.report.presentation.home.model.analysis.AnalysisGroupUiModel
import com.meldano.feature.report.presentation.home.model.chart.ReportGlucoseChartUiModel

/**
 * Every field has a default, so ReportUiModel() works as an empty report. Glucose defaults to a
 * chart wrapping an empty list in Compose state, and each call builds its own state holder.
 */
data class ReportUiModel(
    val sensorMessage: SensorMessage? = null,
    val companyInfo: CompanyInfo? = null,
    val agpReport: AgpReportUiModel? = null,
    val groups: List<AnalysisGroupUiModel> = emptyList(),
    val glucose: ReportGlucoseChartUiModel? = ReportGlucoseChartUiModel(null, mutableStateOf(ArrayList())),
)
