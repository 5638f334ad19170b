/*
 * Holds what the after-meal chart needs: three labelled glucose summaries, state flows for the
 * curve, before-meal and peak points, an optional guide message and an error flag.
 */
package com.meldano.shared_feature.lifelog.domain.usecase

import com.meldano.foundation.chart.old.data.VCData

import kotlinx.coroutines.flow.MutableStateFlow

data class AfterMealChartData(
    val glucoseInfos: List<GlucoseInfo>,
    val pointList: MutableStateFlow<List<VCData>> = MutableStateFlow(mutableListOf()),
    val baseLine: MutableStateFlow<VCData?> = MutableStateFlow(null),
    val maxLine: MutableStateFlow<VCData?> = MutableStateFlow(null),
    val guideMessage: AfterMealGuideMessage? = null,
    val isDataError: Boolean = false
)
