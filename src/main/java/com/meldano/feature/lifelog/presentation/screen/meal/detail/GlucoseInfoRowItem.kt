/*
 * Draws one glucose reading inside a row, using the reading's title and value together with the
 * current target range.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.shared_feature.lifelog.domain.usecase.GlucoseInfo
import com.meldano.shared_feature.lifelog.ui.common.BloodGlucoseInfoItem

@Composable
internal fun RowScope.GlucoseInfoRowItem(
    info: GlucoseInfo,
    glucoseTargetRange: State<GlucoseTargetRange>,
) {
    // Reading the State's value inside this composable subscribes it to that state, so the item
    // recomposes whenever the target range changes.
    BloodGlucoseInfoItem(
        text = info.title,
        glucoseValue = info.glucoseValue,
        glucoseTargetRange = glucoseTargetRange.value,
    )
}
