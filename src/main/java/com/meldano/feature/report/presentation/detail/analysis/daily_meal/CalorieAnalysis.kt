/*
 * Pairs the recommended daily allowance with the total intake, each as a UnitElement, plus an
 * optional styled message.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.shared_feature.lifelog.data.model.UnitElement

data class CalorieAnalysis(
    val recommendedDailyAllowance: UnitElement,
    val totalIntake: UnitElement,
    val message: StyledString?
)
