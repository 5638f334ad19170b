/*
 * Shows the after-meal glucose guide box, passing the guide message's title, description and icon
 * flag through unchanged.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.Composable

import com.meldano.shared_feature.lifelog.domain.usecase.AfterMealChartData
import com.meldano.shared_feature.lifelog.ui.common.BloodGlucoseGuideBox

@Composable
internal fun AfterMealGuideMessageBox(chartData: AfterMealChartData) {
    chartData.guideMessage?.let {
        // Nothing is drawn when the guide message is null or its show flag is false.
        if (it.showGuideMessage) {
            BloodGlucoseGuideBox(title = it.title, description = it.description, visibleIcon = it.visibleIcon)
        }
    }
}
