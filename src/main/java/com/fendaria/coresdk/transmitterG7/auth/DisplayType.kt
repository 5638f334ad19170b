package com.fendaria.coresdk.transmitterG7.auth

// Missing from the first commit: written from its callers. The kind of a display in the transmitter's device list
// (a slot index; the same order as cgmfoundation's DisplayType).
enum class DisplayType(val value: Int) { Unknown(0), Phone(1) }
