package com.fendaria.coresdk.blecommunication.error

// Missing from the first commit: written from its callers (members they use only).
/** A BLE failure reported to the manager's delegate; [None] when an operation started fine. */
enum class ErrorState {
    None,
    Unknown,
    Configuration,
    AdapterStateOff,
    Timeout,
    UnexpectedBleState,
    BluetoothServiceNotAvailable,
    ScanFailedAlreadyStarted,
    ScanFailedAppRegistrationFailed,
    ScanFailedFeatureUnsupported,
    ScanFailedInternalError;

    val message: String get() = name
}
