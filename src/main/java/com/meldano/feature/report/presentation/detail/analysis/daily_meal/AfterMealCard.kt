/*
 * Holds one after-meal card's title, optional styled message and chart data, to be shown together.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.shared_feature.lifelog.domain.usecase.AfterMealChartData

data class AfterMealCard(
    val title: String,
    val message: StyledString?,
    val chartData: AfterMealChartData,
)
