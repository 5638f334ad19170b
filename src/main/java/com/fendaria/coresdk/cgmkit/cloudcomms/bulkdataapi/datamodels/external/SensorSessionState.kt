package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

// Missing from the first commit: the entries its callers name; the name is what is posted (Gson).
/** How a sensor session started or stopped, as the sensor session record reports it. */
enum class SensorSessionState {
    SessionStartedOnTxFromThisDisplay,
    JoinedSessionOnTransmitter,
    SessionStoppedOnTxFromThisDisplay,
    SessionStoppedDueToTxEndOfLife,
    NoMatchingSessionForStop,
    StaleStartCommand,
    StaleStopCommand,
}
