/*
 * Lists every alert as an enum constant whose only data is its own name: code and description both
 * return that name, and the companion keeps a list of all constants in declaration order.
 */
package com.fendaria.cgmfoundation.systemstate.alertsmap

// Missing from the first commit: written from its callers (members they use only).
/** Every alert the SDK raises; [code] is the identifier that is stored and matched. */
enum class AlertIdentifier {
    AppTerminated,
    BluetoothPermissionsDenied,
    BluetoothRadioOff,
    BriefSensorIssue,
    CalibrationNotUsed,
    CoarseLocationPermissionsOff,
    CriticalAlertsDisabled,
    DeviceBatteryCritical,
    DeviceBatteryLow,
    DeviceBatteryNotCharging,
    DeviceBatteryVeryLow,
    DiskSpaceCritical,
    DiskSpaceLow,
    DiskSpaceVeryLow,
    DndPermissionsDenied,
    FallingFastGlucose,
    GracePeriodExpired,
    GracePeriod2HourExpiration,
    GracePeriod30MinuteExpiration,
    HighGlucose,
    LocationServicesOff,
    LowGlucose,
    PairingTakingTooLong,
    PenEventNotice,
    RecoverableDatabase,
    RisingFastGlucose,
    SensorExpired,
    SensorFailed,
    SensorFailedDueToRestart,
    SensorUnsupported,
    SignalLoss,
    SixHourSensorExpiration,
    ThirtyMinuteSensorExpiration,
    TimeLoss,
    TransmitterAlreadyPaired,
    TransmitterEndOfLifeThreeWeeks,
    TransmitterEndOfLifeTwoWeeks,
    TransmitterExpired,
    TransmitterFailed,
    TransmitterLastSession,
    TransmitterLowBattery,
    TransmitterNotFound,
    TransmitterPaired,
    TwentyFourHourSensorExpiration,
    TwoHourSensorExpiration,
    UnrecoverableDatabase,
    UrgentLowGlucose,
    UrgentLowSoonGlucose,
    WarmUpComplete;

    /**
     * Both properties return the constant's name, so TimeLoss yields "TimeLoss"; renaming a
     * constant changes its code, and a code saved before the rename no longer matches.
     */
    val code: String get() = name
    val description: String get() = name

    companion object {
        /**
         * Built once, when the companion is initialised, from AppTerminated to WarmUpComplete; a
         * newly added constant appears here with no other change.
         */
        val allAlertIdentifiers: List<AlertIdentifier> = values().toList()
    }
}
