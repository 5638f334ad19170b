/*
 * Callback contract for user-issued command outcomes: start, stop and calibrate each deliver their
 * own status type, while onCancelled delivers a cancellation reason instead.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.transmitter.G6CommandCancelledReason
import com.fendaria.coresdk.transmitter.G6StartSensorStatus
import com.fendaria.coresdk.transmitter.G6StopSensorStatus

interface G6UserCommandDelegate {
    fun onStartExecuted(status: G6StartSensorStatus)
    fun onStopExecuted(status: G6StopSensorStatus)
    fun onCalibrateExecuted(status: G6CalibrationStatus)
    fun onCancelled(reason: G6CommandCancelledReason)
}
