/*
 * Drives TimeProviderService with three mutable fake clocks (phone, rtc and server) and an
 * in-memory repository. It then moves the clocks by hand to see which one the service's time
 * follows. The fakes read the test's vars on every call, so changing phone, rtc or server between
 * assertions is how time passes. The service stores the server-minus-rtc offset in the repository.
 * A second service built on the same repository and initialised reads that offset back, so the
 * order matters: fetch, then advance the clocks, then restart.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.cloud.ServerTimeResponse
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.cloud.TimeServerCloud
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.cloud.TimeServerCloudApi
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.DatabaseError
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.PhoneTimeModel
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.RtcTimeModel
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence.TimeRepository
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.PhoneTickTimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.RTCTickTimeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The SDK clock: before a server sync it gives the phone's time as uncertain; after one it carries the server time
 * on the monotonic clock (not the phone clock the user may move), and a restarted service takes the stored offset.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class TimeProviderServiceTest {
    /**
     * Phone wall clock in ms; later moved back an hour to act as a user changing the clock.
     */
    private var phone = 1_700_000_000_000L
    /**
     * Monotonic tick count in ms; it only moves forward in this test.
     */
    private var rtc = 50_000L
    /**
     * The server is 90_000 ms ahead of the phone, so a result equal to server shows the service
     * did not just echo the phone.
     */
    private var server = phone + 90_000L

    /**
     * Holds both records in fields instead of a database. The restarted service shares this
     * object, so it sees what the first service wrote.
     */
    private val repository = object : TimeRepository {
        var phoneRecord: PhoneTimeModel? = null
        var rtcRecord: RtcTimeModel? = null
        override suspend fun readPhoneRecord() = phoneRecord
        override suspend fun deletePhoneRecord() { phoneRecord = null }
        override suspend fun writePhoneRecord(phoneTimeModel: PhoneTimeModel) { phoneRecord = phoneTimeModel }
        override suspend fun readRtcRecord() = rtcRecord
        override suspend fun deleteRtcRecord() { rtcRecord = null }
        override suspend fun writeRtcRecord(rtcTimeModel: RtcTimeModel) { rtcRecord = rtcTimeModel }
    }

    private val api = object : TimeServerCloudApi {
        // Returns the current server var as a string on each call, with 0 as the second
        // constructor argument.
        override suspend fun getSystemUtcTime(contentType: String) = ServerTimeResponse(server.toString(), 0)
    }

    private fun newService(scope: CoroutineScope) = TimeProviderService(
        phoneTimeProvider = object : PhoneTickTimeProvider { override fun getPhoneTime() = phone },
        rtcTimeProvider = object : RTCTickTimeProvider { override fun getRTCTime() = rtc },
        txTickTimeProvider = object : ITxTickTimeProvider {
            override val txTickTimeMutableSharedFlow = MutableSharedFlow<Long>()
        },
        timeServerCloud = TimeServerCloud(api),
        timeRepository = repository,
        scope = scope,
        delegate = object : TimeProviderService.Delegate {
            // Any database error fails the test at once instead of being passed over.
            override fun onDatabaseError(exception: DatabaseError) = throw exception
        }
    )

    @Test
    fun serverTimeRunsOnTheMonotonicClockAndSurvivesARestart() = runBlocking {
        // The own Job lets the finally block cancel everything the services launch; Unconfined
        // starts that work on the calling thread.
        val scope = CoroutineScope(Job() + Dispatchers.Unconfined)
        try {
            val service = newService(scope)
            // No sync yet: the phone time with the flag false.
            assertEquals(CalculatedTime(phone, false), service.timeProvider.getCurrentTime())

            assertEquals(server, service.fetchServerUTCTime())
            // Worked number: server 1_700_000_090_000 minus rtc 50_000 gives a stored offset of
            // 1_700_000_040_000.
            assertEquals(server - rtc, repository.rtcRecord?.rtcServerTimeOffset)

            // ten minutes on: the phone clock is moved back an hour, the server time still follows the monotonic clock
            rtc += 600_000
            server += 600_000
            phone += 600_000 - 3_600_000
            // rtc is now 650_000, and offset plus rtc is 1_700_000_690_000, which equals server.
            // The phone, now 1_699_997_000_000, is not used.
            assertEquals(CalculatedTime(server, true), service.timeProvider.getCurrentTime())

            // a restart while the phone and monotonic clocks still agree keeps the synchronised time
            phone += 3_600_000
            // initialize runs before the read, so the new service can load the offset record the
            // first service stored in the shared repository.
            val restarted = newService(scope).also { it.initialize() }
            assertEquals(CalculatedTime(server, true), restarted.timeProvider.getCurrentTime())
        } finally {
            // Cancels whatever the two services launched so no coroutine outlives the test.
            scope.cancel()
        }
    }
}
