package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes

import android.os.SystemClock

// Missing from the first commit: written from TimeProviderService, its only caller.
/** A monotonic clock (ms) that the user cannot change; offsets to it hold until the phone restarts. */
interface RTCTickTimeProvider {
    fun getRTCTime(): Long
}

/** Milliseconds since boot, deep sleep included. */
class SystemClockRTCTickTimeProvider : RTCTickTimeProvider {
    override fun getRTCTime(): Long = SystemClock.elapsedRealtime()
}
