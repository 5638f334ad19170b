package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

// Missing from the first commit: written from its callers (TimeProviderService emits, TimeStateCollector reads).
/** What a time synchronisation produced; every event carries the time then in force ([serverTime]). */
sealed class SyncTimeEvent {
    abstract val serverTime: CalculatedTime

    /** The server time was fetched; [rtcServerTimeOffset] = server - RTC, [rtcOffsetChange] its change. */
    data class ServerSyncTimeResult(
        val rtcTime: Long,
        override val serverTime: CalculatedTime,
        val rtcServerTimeOffset: Long,
        val rtcOffsetChange: Long,
        val phoneTime: Long
    ) : SyncTimeEvent()

    /** A transmitter tick time was synchronised; [phoneServerTimeOffset] = server - phone. */
    data class TxSyncTimeResult(
        val txTickTime: Long,
        override val serverTime: CalculatedTime,
        val phoneServerTimeOffset: Long,
        val serverOffsetChange: Long
    ) : SyncTimeEvent()

    data class RTCOffsetInvalid(override val serverTime: CalculatedTime, val phoneTime: Long) : SyncTimeEvent()

    data class RTCOffsetUnavailable(override val serverTime: CalculatedTime, val phoneTime: Long) : SyncTimeEvent()

    data class ServerError(val error: Exception, override val serverTime: CalculatedTime, val phoneTime: Long) : SyncTimeEvent()

    data class PhoneOffsetInvalid(override val serverTime: CalculatedTime, val phoneTime: Long) : SyncTimeEvent()

    data class PhoneOffsetUnavailable(override val serverTime: CalculatedTime, val phoneTime: Long) : SyncTimeEvent()
}
