package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes

// Missing from the first commit: written from TimeProviderService, its only caller.
/** The phone's wall-clock time (epoch ms); the user may change it. */
interface PhoneTickTimeProvider {
    fun getPhoneTime(): Long
}

/** Phone time from the system clock. */
class SystemTimePhoneTickTimeProvider : PhoneTickTimeProvider {
    override fun getPhoneTime(): Long = System.currentTimeMillis()
}
