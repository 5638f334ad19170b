/*
 * Shows one InBody health data item with its own remembered checked state, which starts as true.
 */
package com.meldano.feature.setting.presentation.screen.healthdata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.meldano.feature.setting.presentation.model.HealthDataType

/**
 * The item gets an empty change callback, so nothing here ever sets checked after the first
 * composition.
 */
internal var inBodyHealthDataItemPreviewContent: @Composable () -> Unit = {
    var checked by remember { mutableStateOf(true) }
    HealthDataItem(
        HealthDataType.INBODY,
        checked,
        {},
    )
}
