/*
 * Translates manual stop reasons between the foundation session-state type and the G7 transmitter
 * type, pairing each reason with the same-named one, so converting one way and back returns the
 * original reason.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager.extensions

import com.fendaria.cgmfoundation.systemstate.txsessionstate.ManualStopReason
import com.fendaria.coresdk.transmitterG7.G7ManualStopReason

/**
 * Has no else branch, so a reason added to the foundation type stops compilation until it is
 * mapped here; being internal keeps this direction inside the module.
 */
internal fun ManualStopReason.toG7ManualStopReason(): G7ManualStopReason = when (this) {
    ManualStopReason.None -> G7ManualStopReason.None
    ManualStopReason.Skip -> G7ManualStopReason.Skip
    ManualStopReason.Other -> G7ManualStopReason.Other
    ManualStopReason.BestTimingForMe -> G7ManualStopReason.BestTimingForMe
    ManualStopReason.Inaccurate -> G7ManualStopReason.Inaccurate
    ManualStopReason.NoReadings -> G7ManualStopReason.NoReadings
    ManualStopReason.SensorFellOff -> G7ManualStopReason.SensorFellOff
    ManualStopReason.Discomfort -> G7ManualStopReason.Discomfort
    ManualStopReason.StoppedByDisplay -> G7ManualStopReason.StoppedByDisplay
}

/**
 * Public, unlike the reverse, so code outside the module can turn a G7 reason back; keep its
 * branches matched to those above.
 */
fun G7ManualStopReason.toManualStopReason(): ManualStopReason = when (this) {
    G7ManualStopReason.None -> ManualStopReason.None
    G7ManualStopReason.Skip -> ManualStopReason.Skip
    G7ManualStopReason.Other -> ManualStopReason.Other
    G7ManualStopReason.BestTimingForMe -> ManualStopReason.BestTimingForMe
    G7ManualStopReason.Inaccurate -> ManualStopReason.Inaccurate
    G7ManualStopReason.NoReadings -> ManualStopReason.NoReadings
    G7ManualStopReason.SensorFellOff -> ManualStopReason.SensorFellOff
    G7ManualStopReason.Discomfort -> ManualStopReason.Discomfort
    G7ManualStopReason.StoppedByDisplay -> ManualStopReason.StoppedByDisplay
}
