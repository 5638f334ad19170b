package com.fendaria.coresdk.cgmkit.txstatemanager

// Missing from the first commit (written by g7 from the G6/G7 state managers' returns): why a user command
// (calibrate, stop) was not queued.
enum class QueueCommandError {
    NotPaired, Pairing, OutOfSession, ExistingStop, ExistingCalibration, CalibrationNotPermitted, CalibrationOutOfRange
}
