package com.fendaria.coresdk.cgmkit.dexlog

// Missing from the first commit: written from its callers (members they use only).
enum class LogLevel(val priority: Int) {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6)
}
