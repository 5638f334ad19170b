package com.fendaria.coresdk.g7txkit.txstatemanager.extensions

import com.fendaria.cgmfoundation.systemstate.txsessionstate.DeviceList
import com.fendaria.cgmfoundation.systemstate.txsessionstate.DisplayType
import com.fendaria.cgmfoundation.systemstate.txsessionstate.PendingUserCommand
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandType
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.transmitterG7.G7DeviceList
import com.fendaria.coresdk.transmitterG7.G7UserCmdRequest

// Missing from the first commit: written from G7TxStateManager's calls. The queued G7 commands as the public state
// shows them; a command was queued at system time, as certain as the time provider's clock.
internal fun List<G7UserCmdRequest>.convert(timeProvider: ITimeProvider): List<PendingUserCommand> {
    val isCertain = timeProvider.currentTime.isCertain
    return map {
        val queuedTime = CalculatedTime(it.systemTimeMillis, isCertain)
        when (it) {
            is G7UserCmdRequest.StopSensor ->
                PendingUserCommand(UserCommandType.Stop, queuedTime, stopReason = it.stopReason.toManualStopReason())
            is G7UserCmdRequest.Calibrate ->
                PendingUserCommand(UserCommandType.Calibrate, queuedTime, meterValue = Mgdl(it.meterValue))
        }
    }
}

// The displays connected to the transmitter, by the type code of each slot.
@ExperimentalUnsignedTypes
internal fun G7DeviceList.toDeviceList(): DeviceList =
    DeviceList(getConnectedDisplayTypes().map { DisplayType.get(it.toInt()) })
