package com.meldano.feature.report.presentation.home.model.chart

import androidx.compose.runtime.MutableState
import com.meldano.feature.report.data.dto.Statistics
import com.meldano.foundation.chart.old.data.VCData

/**
 * 혈당 차트 UiModel
 *
 *@property statistics: 통계정보 데이터, null은 데이터 미제공 상태를 의미
 * @property points: 혈당 차트 그래프 데이터
 */
data class ReportGlucoseChartUiModel(
    val statistics: Statistics?, val points: MutableState<List<VCData>>
)
