package com.fendaria.coresdk.transmitterG7

// Missing from the first commit: written from its callers. The reason sent with a stop-session command; the values
// follow ManualStopReason's order, as ManuallyStoppedSecondary's do.
enum class G7ManualStopReason(val value: Byte) {
    None(0), Skip(1), SensorFellOff(2), Other(3), NoReadings(4), Inaccurate(5), Discomfort(6), BestTimingForMe(7),
    StoppedByDisplay(8)
}
