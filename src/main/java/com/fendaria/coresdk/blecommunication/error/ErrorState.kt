package com.fendaria.coresdk.blecommunication.error

// Missing from the first commit: written from its callers (members they use only).
/** A BLE failure reported to the manager's delegate; [None] when an operation started fine. */
enum class ErrorState(val message: String) {
    None("none"),
    Unknown("unknown error"),
    Configuration("no connection for this device"),
    AdapterStateOff("Bluetooth adapter is off"),
    Timeout("timed out"),
    UnexpectedBleState("unexpected BLE state"),
    BluetoothServiceNotAvailable("Bluetooth service not available"),
    ScanFailedAlreadyStarted("scan already started"),
    ScanFailedAppRegistrationFailed("scan app registration failed"),
    ScanFailedFeatureUnsupported("scan feature unsupported"),
    ScanFailedInternalError("scan internal error")
}
