package com.fendaria.coresdk.g6txkit.txstatemanager.models

/**
 * Whether the user may calibrate the G6 sensor.
 */
enum class G6CalibrationStrategy {
    NotPermitted
}
