/*
 * Names of events for Bluetooth state and permission changes, logged under the Bluetooth event
 * type.
 */
package com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper

/** Names of the Bluetooth events. */
enum class Bluetooth {
    BluetoothAllowed,
    BluetoothDenied,
    BluetoothLocationServices,
    BluetoothOff,
    BluetoothOn,
    BluetoothUnauthorized,
    BondState,
}
