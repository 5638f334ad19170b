/*
 * Extension helpers on IEventLogger record Bluetooth events under the Bluetooth type, using the
 * name of a Bluetooth entry as the subtype.
 */
package com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper

import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger

fun IEventLogger.logBluetoothBondEvent(state: String) {
    // The bond state string becomes the single extras entry.
    val extraInfo = hashMapOf("J-m4>" to state)
    logEvent(EventLogType.Bluetooth, Bluetooth.BondState.name, extraInfo)
}

/**
 * No extras are attached, so the subtype alone identifies the event.
 */
fun IEventLogger.logBluetoothDeniedEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothDenied.name, null)
}

fun IEventLogger.logBluetoothUnauthorizedEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothUnauthorized.name, null)
}

fun IEventLogger.logBluetoothOnEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothOn.name, null)
}

fun IEventLogger.logBluetoothOffEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothOff.name, null)
}

fun IEventLogger.logBluetoothAllowedEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothAllowed.name, null)
}

fun IEventLogger.logBluetoothLocationServicesEvent(isOn: Boolean) {
    // The Boolean itself, not a string, is stored as the single extras entry.
    val extraInfo = hashMapOf("MmYk[" to isOn)
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothLocationServices.name, extraInfo)
}
