package com.fendaria.coresdk.transmitterG7

// Missing from the first commit: written from its callers. A user command queued for the transmitter, with the
// time it was queued.
sealed class G7UserCmdRequest(val systemTimeMillis: Long) {
    class StopSensor(val stopReason: G7ManualStopReason, systemTimeMillis: Long) : G7UserCmdRequest(systemTimeMillis)

    class Calibrate(val meterValue: UInt, systemTimeMillis: Long) : G7UserCmdRequest(systemTimeMillis)
}
