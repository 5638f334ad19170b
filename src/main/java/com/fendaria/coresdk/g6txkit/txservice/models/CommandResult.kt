package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.coresdk.transmitter.G6StartSensorStatus
import com.fendaria.coresdk.transmitter.G6StopSensorStatus
import com.fendaria.coresdk.transmitter.command.G6CalibrationStatus

/**
 * Result of a transmitter command result received from Transmitter
 * @property success result of the command, regardless of the [command] associated with it.
 * @property command the [CommandState] that this [CommandResult] is associated with.
 * @property stopCommandResponse The response of a Stop Command, or null.
 * @property startCommandResponse The response of a Start Command, or null.
 * @property calibrateCommandResponse The response of a Calibration Command, or null.
 */
data class CommandResult(
    val success: Boolean,
    val command: CommandState,
    val stopCommandResponse: G6StopSensorStatus?,
    val startCommandResponse: G6StartSensorStatus?,
    val calibrateCommandResponse: G6CalibrationStatus?
)
