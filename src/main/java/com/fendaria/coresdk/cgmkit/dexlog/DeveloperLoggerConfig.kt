package com.fendaria.coresdk.cgmkit.dexlog

// Missing from the first commit: written from its callers (members they use only).
/** Messages below [logLevel] are neither written to the system log nor kept. */
data class DeveloperLoggerConfig(val logLevel: LogLevel = LogLevel.INFO)
