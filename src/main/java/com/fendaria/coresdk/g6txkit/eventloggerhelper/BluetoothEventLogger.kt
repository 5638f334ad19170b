package com.fendaria.coresdk.g6txkit.eventloggerhelper

import com.fendaria.coresdk.cgmkit.eventlogger.EventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.Bluetooth
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.EventLogType

/**
 * Method to log events related to a successful connection
 */
fun EventLogger.logBluetoothAllowedEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothAllowed.name, null)
}

/**
 * Method to log events related to a denied connection
 */
fun EventLogger.logBluetoothDeniedEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothDenied.name, null)
}

/**
 * Method to log events related to the connection's bond state change
 */
fun EventLogger.logBluetoothBondEvent(state: String) {
    logEvent(EventLogType.Bluetooth, Bluetooth.BondState.name, hashMapOf("" to state))
}

/**
 * Method to log events related to a connection's unauthorized state
 */
fun EventLogger.logBluetoothUnauthorizedEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothUnauthorized.name, null)
}

/**
 * Method to log events related to a turned on connection
 */
fun EventLogger.logBluetoothOnEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothOn.name, null)
}

/**
 * Method to log events related to a turned off connection
 */
fun EventLogger.logBluetoothOffEvent() {
    logEvent(EventLogType.Bluetooth, Bluetooth.BluetoothOff.name, null)
}

/**
 * Method to log events related to the location services state
 */
fun EventLogger.logBluetoothLocationServicesEvent(isOn: Boolean) {
    logEvent(
        EventLogType.Bluetooth,
        Bluetooth.BluetoothLocationServices.name,
        hashMapOf("" to isOn)
    )
}
