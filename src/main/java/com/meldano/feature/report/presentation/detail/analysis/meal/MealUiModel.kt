/*
 * Holds one page of analysed meals together with its paging data and the sensor list shown beside
 * it.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal

import com.meldano.feature.report.data.dto.PagingData
import com.meldano.feature.report.presentation.home.model.agp.ReportCgmSensor
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MealUiModel(
    val meals: List<MealAnalysisUiModel>,
    val page: PagingData,
    val sensors: List<ReportCgmSensor>
)
