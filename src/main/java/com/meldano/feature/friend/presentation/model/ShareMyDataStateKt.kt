/*
 * Wraps a SharingDataSetting and the three optional glucose thresholds into a ShareMyDataState,
 * whose editable fields start from that setting.
 */
@file:JvmName("ShareMyDataStateKt")

package com.meldano.feature.friend.presentation.model

import com.meldano.feature.friend.data.dto.SharingDataSetting

fun SharingDataSetting.toState(
    veryLowGlucoseValue: Int?,
    highGlucoseValue: Int?,
    lowGlucoseValue: Int?,
) = ShareMyDataState(
    veryLowGlucoseValue,
    highGlucoseValue,
    lowGlucoseValue,
    this,
)
