/*
 * Forwards one GlucoseInfo's title and glucose value, together with the shared GlucoseTargetRange,
 * to BloodGlucoseInfoItem; as a RowScope extension it can only be called inside a Row.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.shared_feature.lifelog.domain.usecase.GlucoseInfo
import com.meldano.shared_feature.lifelog.ui.common.BloodGlucoseInfoItem

@Composable
fun RowScope.DailyMealGlucoseItem(
    info: GlucoseInfo,
    glucoseTargetRange: GlucoseTargetRange
) {
    BloodGlucoseInfoItem(
        text = info.title,
        glucoseValue = info.glucoseValue,
        glucoseTargetRange = glucoseTargetRange
    )

}
