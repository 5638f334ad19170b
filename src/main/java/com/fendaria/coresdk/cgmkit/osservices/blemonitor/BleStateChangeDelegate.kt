package com.fendaria.coresdk.cgmkit.osservices.blemonitor

// Missing from the first commit: written from its caller (BluetoothStateChangeReceiver).
/** Told when the Bluetooth adapter turns on or off; [notify] is false for the state reported at start. */
interface BleStateChangeDelegate {
    fun bleAdapterTurnedOn(notify: Boolean = true)

    fun bleAdapterTurnedOff(notify: Boolean = true)
}

// Missing from the first commit: written from its caller (LocationServiceChangeReceiver).
/** Told when the location service turns on or off. */
interface LocationServiceDelegate {
    fun locationServiceTurnedOn()

    fun locationServiceTurnedOff()
}
