/*
 * Bundles a command outcome as a success flag plus calibration and stop-sensor statuses.
 */
package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.coresdk.transmitterG7.G7CalibrationStatus
import com.fendaria.coresdk.transmitterG7.G7StopSensorStatus

/**
 * Either status may be null independently of success, so callers must null-check each one.
 */
data class CommandResult(
    val success: Boolean,
    val calibrationStatus: G7CalibrationStatus?,
    val stopSensorStatus: G7StopSensorStatus?,
)
