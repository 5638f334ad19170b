/*
 * Converts a fetched report DTO into the report screen's UI model. Sensor message and company info
 * pass through unchanged. The AGP report is converted with the resource and time-format use cases.
 * Each analysis group is mapped in list order, and the glucose chart is converted on its own.
 */
package com.meldano.feature.report.presentation.home.model

import com.meldano.feature.report.data.dto.ReportDto
import com.meldano.feature.report.presentation.home.model.agp.AgpReportUiModel
import com.meldano.feature.report.presentation.home.model.agp.toUiModel
import com.meldano.feature.report.presentation.home.model.analysis.AnalysisGroupUiModel
import com.meldano.feature.report.presentation.home.model.analysis.toUiModel
import com.meldano.feature.report.presentation.home.model.chart.ReportGlucoseChartUiModel
import com.meldano.feature.report.presentation.home.model.chart.toReportUiModel
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase

/**
 * DTO를 UI 모델로 변환하는 Extension 함수
 */

fun ReportDto.toUiModel(
    resource: AccessResourceUseCase,
    formatter: FormatTimeUseCase,
): ReportUiModel {
    // A null AGP report or glucose section stays null here; it is not replaced by the
    // ReportUiModel default chart.
    return ReportUiModel(
        sensorMessage = sensorMessage,
        companyInfo = companyInfo,
        agpReport = agpReport?.toUiModel(resource, formatter),
        groups = groups.map { it.toUiModel() },
        glucose = glucose?.toReportUiModel(),
    )
}
