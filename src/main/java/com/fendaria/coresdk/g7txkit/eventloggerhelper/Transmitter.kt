package com.fendaria.coresdk.g7txkit.eventloggerhelper

// Missing from the first commit: written from its caller (TransmitterEventLogger), in the pattern of cgmkit's
// Bluetooth. Names of the transmitter events.
enum class Transmitter {
    AuthError,
    CalCmd,
    CommError,
    ConnectedDevices,
    ConnectionError,
    ConnectionSuccess,
    FatalError,
    StopCmd,
    TxStaticInfo,
}
