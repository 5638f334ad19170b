package com.meldano.shared_feature.lifelog.data.model

import androidx.annotation.StringRes
import com.meldano.common_ui.R

/**
 * A reading outside what its device can measure: shown as the device's bound ([clampedValue]) and
 * labelled Low/High.
 */
enum class DeviceClampedValue(val clampedValue: Int, @StringRes val clampedStringResId: Int) {
    ISENSE_LOW(DeviceType.ISENSE.minValue.toInt(), R.string.glucose_low),
    ISENSE_HIGH(DeviceType.ISENSE.maxValue.toInt(), R.string.glucose_high),
    FENDARIA_LOW(DeviceType.FENDARIA.minValue.toInt(), R.string.glucose_low),
    FENDARIA_HIGH(DeviceType.FENDARIA.maxValue.toInt(), R.string.glucose_high),
}
