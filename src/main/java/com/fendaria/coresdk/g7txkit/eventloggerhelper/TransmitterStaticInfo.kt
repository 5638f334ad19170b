package com.fendaria.coresdk.g7txkit.eventloggerhelper

// Missing from the first commit: written from its caller (TransmitterEventLogger). Property names of the
// transmitter static info event; the key is the name, as cgmkit's CodingKeys uses its names.
enum class TransmitterStaticInfo {
    SWNumber,
    APIVersion,
    WarmUpDuration,
    PairingCode,
    MaxRuntime,
    AlgorithmVersion,
    TxId,
    TxVersion,
    HardwareVersion,
    ActivateOn,
    SiliconVersion;

    val value: String get() = name
}
