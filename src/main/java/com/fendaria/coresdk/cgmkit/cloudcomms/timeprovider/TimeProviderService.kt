/*
 * Estimates UTC time from a phone wall clock, an RTC tick source and transmitter tick times,
 * calibrated against an optional time server. A server fetch yields offsets (server minus RTC,
 * phone minus RTC, server minus phone) that are kept in memory and in the repository, and each
 * outcome is emitted as a SyncTimeEvent on a replaying shared flow. create builds the cloud client
 * only when a base URL is given, then initialize subscribes to transmitter ticks and restores the
 * stored offsets. TimeProvider reports RTC time plus the server offset once an RTC model is valid;
 * otherwise it uses phone time plus the phone-server offset and starts throttled background syncs.
 * phoneTimeModel, isRtcTime and rtcTimeModel are plain mutable fields read by getCurrentTime
 * callers and written by coroutines launched in scope.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider

import androidx.annotation.VisibleForTesting
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.cloud.TimeServerCloud
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.cloud.TimeServerCloudApi
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.models.SyncTimeEvent
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.DatabaseError
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.PhoneTimeModel
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.RtcTimeModel
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.TimeRepository
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.PhoneTickTimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.RTCTickTimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.SystemClockRTCTickTimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.SystemTimePhoneTickTimeProvider
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * The constructor is private outside tests; create supplies default clock providers and a no-op
 * delegate, and it also calls initialize, which direct construction does not do.
 */
@ExperimentalCoroutinesApi
class TimeProviderService @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) constructor(
    private val phoneTimeProvider: PhoneTickTimeProvider,
    private val rtcTimeProvider: RTCTickTimeProvider,
    internal val txTickTimeProvider: ITxTickTimeProvider,
    private val timeServerCloud: TimeServerCloud?,
    private val timeRepository: TimeRepository,
    private val scope: CoroutineScope,
    private val delegate: Delegate,
    private val timeSyncRequestThrottleLimit: Long = DEFAULT_THROTTLE_MILLIS
) : ITimeProviderService {

    /**
     * replay = 1 hands each new collector the latest event at once, and DROP_OLDEST means emit
     * never suspends because the oldest buffered event is discarded instead.
     */
    private val syncTimeEvents =
        MutableSharedFlow<SyncTimeEvent>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Null until restored from the repository or set by a server fetch or transmitter sync; while
     * null, phone UTC estimates fall back to raw phone time.
     */
    internal var phoneTimeModel: PhoneTimeModel? = null
    /**
     * Set true by a stored RTC record that passes the tolerance check, by a successful server
     * fetch, or by a tick that derives the RTC offset; it selects which branch getCurrentTime
     * uses.
     */
    private var isRtcTime = false
    private var rtcTimeModel = RtcTimeModel(NO_OFFSET, NO_OFFSET)
    /**
     * Claimed by asyncSyncTimeIfUnlocked through compareAndSet so getCurrentTime launches only one
     * background fetch while it is held; fetchServerUTCTime clears it when it returns a result, a
     * server error or a DatabaseError.
     */
    private val syncInProgress = AtomicBoolean(false)
    /**
     * RTC time of the last fetch attempt. Starting at 0 lets the first throttle check pass. With a
     * 60_000 ms limit and a request at RTC 100_000, the next one is allowed only once RTC exceeds
     * 160_000.
     */
    private val lastRequestTime = AtomicLong(0)
    val timeProvider: ITimeProvider = TimeProvider()

    companion object {
        private const val decodedLabel = ""
        private const val NO_OFFSET = 0L
        // Drift allowed both by restoreTime's phone-minus-RTC check and by onTransmitterTickTime's
        // phone-minus-transmitter check.
        private const val RTC_TOLERANCE_MILLIS: Long = 20_000
        private const val DEFAULT_THROTTLE_MILLIS: Long = 60_000

        // Suspends because it awaits initialize, so the returned service has already attempted to
        // restore its stored offsets.
        suspend fun create(
            baseUrl: String?,
            timeRepository: TimeRepository,
            scope: CoroutineScope,
            txTickTimeProvider: ITxTickTimeProvider,
            phoneTimeProvider: PhoneTickTimeProvider = SystemTimePhoneTickTimeProvider(),
            rtcTimeProvider: RTCTickTimeProvider = SystemClockRTCTickTimeProvider(),
            rtcTimeProviderSyncThrottleMillis: Long = DEFAULT_THROTTLE_MILLIS
        ): TimeProviderService {
            // With a null baseUrl there is no cloud, so fetchServerUTCTime returns null
            // immediately and getCurrentTime returns uncertain phone time.
            val client = baseUrl?.let {
                val client =
                    TimeServerCloudApi.create(it, OkHttpClient.Builder().cache(null).build())
                TimeServerCloud(client)
            }

            val service = TimeProviderService(
                phoneTimeProvider = phoneTimeProvider,
                rtcTimeProvider = rtcTimeProvider,
                txTickTimeProvider = txTickTimeProvider,
                timeServerCloud = client,
                timeRepository = timeRepository,
                scope = scope,
                delegate = object : Delegate {
                    // Instances built through create swallow database errors.
                    override fun onDatabaseError(exception: DatabaseError) {
                        // no-op
                    }
                },
                timeSyncRequestThrottleLimit = rtcTimeProviderSyncThrottleMillis
            )
            service.initialize()

            return service
        }
    }

    /**
     * Returns server UTC in milliseconds, or null when there is no cloud, the request throws, or
     * the repository raises DatabaseError.
     */
    suspend fun fetchServerUTCTime(): Long? {
        val cloud = timeServerCloud ?: return null
        syncInProgress.set(true)
        val serverTime = try {
            // Stamped before the request, so the throttle counts from the attempt even when it
            // fails.
            lastRequestTime.set(rtcTimeProvider.getRTCTime())
            cloud.fetchServerTime()
        } catch (e: Exception) {
            syncInProgress.set(false)
            val time = CalculatedTime(epochTime = calculatePhoneUtcTime(), isCertain = false)
            syncTimeEvents.emit(SyncTimeEvent.ServerError(e, time, phoneTimeProvider.getPhoneTime()))
            return null
        }
        return try {
            val rtcTime = rtcTimeProvider.getRTCTime()
            // Example: server 1_000_000 and RTC 400_000 give an offset of 600_000, which
            // getCurrentTime later adds to the RTC reading.
            val rtcServerTimeOffset = serverTime - rtcTime
            val rtcPhoneTimeOffset = phoneTimeProvider.getPhoneTime() - rtcTime
            val previousRtcServerTimeOffset = timeRepository.readRtcRecord()?.rtcServerTimeOffset
            // change of the server offset since the last stored RTC record
            val rtcOffsetChange = if (previousRtcServerTimeOffset != null) {
                rtcServerTimeOffset - previousRtcServerTimeOffset
            } else {
                rtcServerTimeOffset
            }
            val time = CalculatedTime(epochTime = serverTime, isCertain = true)
            val result = SyncTimeEvent.ServerSyncTimeResult(
                rtcTime,
                time,
                rtcServerTimeOffset,
                rtcOffsetChange,
                phoneTimeProvider.getPhoneTime()
            )
            // The transmitter offset is carried over from the existing model, or 0 if there is
            // none; this model is only persisted later by syncTxTickTime.
            val phoneServerTimeOffset = serverTime - phoneTimeProvider.getPhoneTime()
            phoneTimeModel = PhoneTimeModel(
                phoneTimeModel?.phoneTxTimeOffset ?: NO_OFFSET,
                phoneServerTimeOffset
            )
            // The event goes out before the RTC record is written, so if writeRtcRecord throws,
            // the event and the in-memory RTC model stand while the method returns null.
            syncTimeEvents.emit(result)
            isRtcTime = true
            val model = RtcTimeModel(rtcPhoneTimeOffset, rtcServerTimeOffset)
            rtcTimeModel = model
            timeRepository.writeRtcRecord(model)
            syncInProgress.set(false)
            serverTime
        } catch (e: DatabaseError) {
            delegate.onDatabaseError(e)
            syncInProgress.set(false)
            null
        }
    }

    /**
     * The tick subscription is launched first without blocking, then restoreTime runs to
     * completion before initialize returns.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal suspend fun initialize() {
        subscribeToTxTickTime()
        restoreTime()
    }

    override fun getSyncTimeEventChannel(): Flow<SyncTimeEvent> =
        syncTimeEvents.asSharedFlow()  // Exposes as SharedFlow

    /**
     * Collects for the lifetime of scope; ticks are handled one after another in this single
     * coroutine.
     */
    private fun subscribeToTxTickTime() {
        scope.launch {
            txTickTimeProvider.txTickTimeFlow.collect { txTickTime ->
                onTransmitterTickTime(txTickTime)
            }
        }
    }

    /**
     * A failure to read the phone record is reported to the delegate but does not stop the RTC
     * restore below.
     */
    private suspend fun restoreTime() {
        try {
            phoneTimeModel = timeRepository.readPhoneRecord()
        } catch (e: DatabaseError) {
            delegate.onDatabaseError(e)
        }

        try {
            // The !! turns a missing record into a NullPointerException, which the catch below
            // treats as RTC time being unavailable.
            val model = timeRepository.readRtcRecord()!!
            val rtcPhoneTimeOffset = model.rtcPhoneTimeOffset
            val rtcTime = rtcTimeProvider.getRTCTime()
            // Phone minus RTC should still equal the stored offset if neither clock jumped.
            // Example: stored 1_000, phone 501_000, RTC 495_000 gives 5_000, which is within
            // 20_000 and is kept; a 30_000 ms phone clock change fails the check.
            if (abs(phoneTimeProvider.getPhoneTime() - rtcTime - rtcPhoneTimeOffset) <= RTC_TOLERANCE_MILLIS) {
                isRtcTime = true
                rtcTimeModel = model
            } else {
                resetRtcTime()
                try {
                    timeRepository.deleteRtcRecord()
                    val time = CalculatedTime(epochTime = calculatePhoneUtcTime(), isCertain = false)
                    syncTimeEvents.emit(
                        SyncTimeEvent.RTCOffsetInvalid(time, phoneTimeProvider.getPhoneTime())
                    )
                    // Launched rather than awaited, so restoring does not wait on the network.
                    scope.launch {
                        fetchServerUTCTime()
                    }
                } catch (e: DatabaseError) {
                    delegate.onDatabaseError(e)
                }
            }
        } catch (e: DatabaseError) {
            onRtcTimeUnavailable()
            delegate.onDatabaseError(e)
        } catch (e: NullPointerException) {
            onRtcTimeUnavailable()
        }
    }

    /**
     * Clears the RTC model, announces that it is unavailable, and starts a background server fetch
     * to rebuild it.
     */
    private suspend fun onRtcTimeUnavailable() {
        resetRtcTime()
        val time = CalculatedTime(epochTime = calculatePhoneUtcTime(), isCertain = false)
        syncTimeEvents.emit(SyncTimeEvent.RTCOffsetUnavailable(time, phoneTimeProvider.getPhoneTime()))
        scope.launch {
            fetchServerUTCTime()
        }
    }

    private fun resetRtcTime() {
        isRtcTime = false
        rtcTimeModel = RtcTimeModel(NO_OFFSET, NO_OFFSET)
    }

    /**
     * Phone time shifted by the last known phone-server offset, or raw phone time when none is
     * known.
     */
    private fun calculatePhoneUtcTime(): Long {
        val phoneServerTimeOffset = phoneTimeModel?.phoneServerTimeOffset
        return if (phoneServerTimeOffset != null) {
            phoneServerTimeOffset + phoneTimeProvider.getPhoneTime()
        } else {
            phoneTimeProvider.getPhoneTime()
        }
    }

    /**
     * Checks the phone-minus-transmitter offset against the stored one. A change beyond the
     * tolerance triggers a full resync; otherwise, if no RTC model exists yet, one is derived from
     * the phone record without any network call.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    suspend fun onTransmitterTickTime(txTickTime: Long) {
        try {
            val previousRtcServerTimeOffset = timeRepository.readRtcRecord()?.rtcServerTimeOffset ?: NO_OFFSET
            // A missing phone record becomes a NullPointerException, handled by the general catch
            // below as PhoneOffsetUnavailable followed by a sync.
            val phoneRecord = timeRepository.readPhoneRecord()!!
            val phoneTxTimeOffset = phoneRecord.phoneTxTimeOffset
            val phoneTime = phoneTimeProvider.getPhoneTime()
            val currentPhoneTxTimeOffset = phoneTime - txTickTime
            // Example: stored offset 5_000 accepts current offsets from -15_000 to 25_000; a
            // current offset of 30_000 is out of range and invalid.
            if (phoneTxTimeOffset - RTC_TOLERANCE_MILLIS > currentPhoneTxTimeOffset ||
                currentPhoneTxTimeOffset > phoneTxTimeOffset + RTC_TOLERANCE_MILLIS
            ) {
                val currentTime = if (isRtcTime) {
                    timeProvider.getCurrentTime()
                } else {
                    CalculatedTime(epochTime = calculatePhoneUtcTime(), isCertain = false)
                }
                syncTimeEvents.emit(SyncTimeEvent.PhoneOffsetInvalid(currentTime, phoneTime))
                syncTxTickTime(txTickTime)
                return
            }
            // If a valid RTC model already exists, an in-tolerance tick needs no further work.
            if (isRtcTime) {
                return
            }
            val rtcTime = rtcTimeProvider.getRTCTime()
            // Server time is inferred from the stored phone-server offset, so the certain flag
            // below rests on that earlier sync.
            val serverTime = phoneRecord.phoneServerTimeOffset + phoneTime
            val rtcServerTimeOffset = serverTime - rtcTime
            val rtcOffsetChange = rtcServerTimeOffset - previousRtcServerTimeOffset
            isRtcTime = true
            val model = RtcTimeModel(phoneTime - rtcTime, rtcServerTimeOffset)
            rtcTimeModel = model
            timeRepository.writeRtcRecord(model)
            val time = CalculatedTime(epochTime = serverTime, isCertain = true)
            val result = SyncTimeEvent.ServerSyncTimeResult(
                rtcTime,
                time,
                rtcServerTimeOffset,
                rtcOffsetChange,
                phoneTime
            )
            syncTimeEvents.emit(result)
        } catch (e: Exception) {
            val currentTime = if (isRtcTime) {
                timeProvider.getCurrentTime()
            } else {
                CalculatedTime(epochTime = calculatePhoneUtcTime(), isCertain = false)
            }
            syncTimeEvents.emit(
                SyncTimeEvent.PhoneOffsetUnavailable(currentTime, phoneTimeProvider.getPhoneTime())
            )
            syncTxTickTime(txTickTime)
        }
    }

    @VisibleForTesting
    @Synchronized
    internal fun asyncSyncTimeIfUnlocked(): Job? =
        if (syncInProgress.compareAndSet(false, true)) {
            scope.launch {
                fetchServerUTCTime()
            }
        } else {
            null
        }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal suspend fun syncTxTickTime(txTickTime: Long) {
        val serverTime = fetchServerUTCTime() ?: return
        try {
            val phoneOffset = phoneTimeProvider.getPhoneTime() - txTickTime
            val serverOffset = serverTime - phoneTimeProvider.getPhoneTime()
            // The in-memory model is replaced before the stored record is read, so the offset
            // change is measured against the persisted value.
            phoneTimeModel = PhoneTimeModel(phoneOffset, serverOffset)
            val previousRecord = timeRepository.readPhoneRecord()
            val serverOffsetChange = serverOffset - (previousRecord?.phoneServerTimeOffset ?: NO_OFFSET)
            val time = CalculatedTime(epochTime = serverTime, isCertain = true)
            val result = SyncTimeEvent.TxSyncTimeResult(txTickTime, time, serverOffset, serverOffsetChange)
            syncTimeEvents.emit(result)
            // The record is persisted only after the event is emitted; a write failure goes to the
            // delegate.
            phoneTimeModel?.let { timeRepository.writePhoneRecord(it) }
        } catch (e: DatabaseError) {
            delegate.onDatabaseError(e)
        }
    }

    /**
     * Strictly greater: a request exactly one throttle interval old still counts as recent.
     */
    private fun timeHasElapsedSinceLastRequest(): Boolean =
        lastRequestTime.get() < rtcTimeProvider.getRTCTime() - timeSyncRequestThrottleLimit

    /**
     * An inner class, so it reads the service's current model fields on every call.
     */
    inner class TimeProvider : ITimeProvider {

        /*
            For current time we do not use the txTickTimeProvider, it is only used when we're getting
            updated times from the transmitter
         */
        override fun getCurrentTime(): CalculatedTime {
            // if cloud is disabled, then we're using phone tick times only
            if (timeServerCloud == null) {
                return CalculatedTime(
                    epochTime = phoneTimeProvider.getPhoneTime(),
                    isCertain = false
                )
            }

            // Without a valid RTC model, the time is estimated from the phone clock and marked
            // uncertain, and a background sync starts if the throttle interval has passed.
            if (!isRtcTime) {
                if (timeHasElapsedSinceLastRequest()) {
                    asyncSyncTimeIfUnlocked()
                }

                val sessionCalculatedUTCTimeInMs = phoneTimeModel?.let {
                    it.phoneServerTimeOffset + phoneTimeProvider.getPhoneTime()
                } ?: phoneTimeProvider.getPhoneTime()
                return CalculatedTime(epochTime = sessionCalculatedUTCTimeInMs, isCertain = false)

            } else {
                // RTC time plus the stored server offset is reported as certain.
                val sessionCalculatedUTCTimeInMs =
                    rtcTimeProvider.getRTCTime() + rtcTimeModel.rtcServerTimeOffset
                return CalculatedTime(epochTime = sessionCalculatedUTCTimeInMs, isCertain = true)
            }
        }

        /**
         * Bypasses both the throttle and the syncInProgress check, and suspends until the fetch
         * finishes.
         */
        override suspend fun synchronizeTimeWithServer() {
            fetchServerUTCTime()
        }
    }

    /**
     * Receives DatabaseError reports from restore, server fetch and transmitter sync.
     */
    interface Delegate {
        fun onDatabaseError(exception: DatabaseError)
    }
}
