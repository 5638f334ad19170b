package com.fendaria.coresdk.cgmkit.dexlog

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

// Missing from the first commit: written from its callers (members they use only).
data class DeveloperLogData(val message: String, val time: CalculatedTime, val logLevel: LogLevel)
