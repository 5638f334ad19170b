package com.fendaria.coresdk.blecommunication

// Missing from the first commit: written from its callers (members they use only).
enum class BleAdapterState { On, Off, TurningOn, TurningOff }
