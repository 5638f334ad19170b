/*
 * Keeps a paired glucose meter connected and hands its readings to background sync work.
 * initialize starts four collectors in one coroutine: reconnect on disconnect, request readings
 * after a successful connect, filter and batch new readings, and delete the meter when it reports
 * being unpaired. The smartBgm state, fed by the repository stream, is read by each of these
 * paths, and isTryingToConnect stops a second connect call while one is pending. Results of
 * finished WorkManager jobs are republished through two shared flows.
 */
package com.meldano.feature.smartbgm.data

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.workDataOf
import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager
import com.meldano.feature.smartbgm.data.model.BgmReading
import com.meldano.feature.smartbgm.data.model.LastBgmReading
import com.meldano.feature.smartbgm.data.model.SmartBgm
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository
import com.meldano.foundation.analytics.logging
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class SmartBgmMonitor @Inject constructor(
    @ApplicationScope private val coroutineScope: CoroutineScope,
    internal val smartBgmSdkManager: SmartBgmSdkManager,
    internal val smartBgmRepository: SmartBgmRepository,
    private val getUserCreatedAtUseCase: GetUserCreatedAtUseCase,
) {

    /**
     * Started eagerly with null, so until the repository emits, methods that read smartBgm.value,
     * such as startTryingConnect, do nothing.
     */
    val smartBgm: StateFlow<SmartBgm?> = smartBgmRepository.loadSmartBgmStream()
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * With no replay or buffer, an emit made while nobody collects is dropped, and with collectors
     * it suspends until each has received it.
     */
    internal val _syncSuccessBgmReadingsSize: MutableSharedFlow<Int> = MutableSharedFlow()
    val syncSuccessBgmReadingsSize: SharedFlow<Int> = _syncSuccessBgmReadingsSize.asSharedFlow()

    internal val _lastSyncedBgmReading: MutableSharedFlow<LastBgmReading> = MutableSharedFlow()
    val lastSyncedBgmReading: SharedFlow<LastBgmReading> = _lastSyncedBgmReading.asSharedFlow()

    /**
     * Cleared by stopTryingConnect and by every disconnect event, so a new attempt can start after
     * either.
     */
    internal val isTryingToConnect = MutableStateFlow(false)

    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * collectLatest cancels the handler for an older disconnect event when a newer one arrives;
     * the flag is reset first so startTryingConnect is not blocked by the attempt that just ended.
     */
    private fun autoReconnect(scope: CoroutineScope) = scope.launch {
        smartBgmSdkManager.disconnectedEvent.collectLatest {
            isTryingToConnect.value = false
            smartBgm.value?.let { smartBgm ->
                logging(TAG, "auto reconnect start : ${smartBgm.bleAddress}")
                startTryingConnect()
            }
        }
    }

    /**
     * The highest sequence in each batch is stored before invalid readings are filtered out, so
     * dropped readings still count as synced: for sequences 5, 6 and 7 with 7 dated in the future,
     * 7 is stored and only 5 and 6 are sent.
     */
    private fun collectNewBgmReadings(scope: CoroutineScope) = scope.launch {
        smartBgmSdkManager
            .newBgmReadings
            .map { bgmReadings ->
                bgmReadings.maxOfOrNull { bgmReading ->
                    bgmReading.sequence
                }?.let { sequence ->
                    smartBgmRepository.updateLastSyncedSequence(sequence)
                }

                // Only the last 100 valid readings go on, so for 150 valid readings the first 50
                // are never synced.
                bgmReadings.filter(::isValidBgmReading)
            }
            .collectLatest { bgmReadings ->
                startSyncBgmReadings(bgmReadings.takeLast(MAX_BGM_READINGS_SIZE))
            }
    }

    /**
     * collect rather than collectLatest, so each unpair event finishes its disconnect and delete
     * before the next is handled.
     */
    private fun collectUnpairedEvent(scope: CoroutineScope) = scope.launch {
        smartBgmSdkManager.unpairedEvent.collect { onUnpaired ->
            if (onUnpaired) {
                smartBgmSdkManager.disconnect()
                smartBgmRepository.deleteSmartBgm()
            }
        }
    }

    private fun getBgmReadings(scope: CoroutineScope) = scope.launch {
        // combine emits again whenever either source changes, so a repository update while
        // connected also triggers a new request; the filter drops false connect events.
        combine(smartBgm, smartBgmSdkManager.connectedSuccessEvent, ::Pair)
            .filter { (_, connectedSuccess) ->
                connectedSuccess
            }
            .collectLatest { (smartBgm, _) ->
                smartBgm ?: return@collectLatest

                // The request below uses this loaded value even when it is reset to 0 next; the
                // reset only affects later loads.
                val lastSequence = smartBgmRepository.loadLastSyncedSequence()

                // The device's sequence number wraps around after its maximum
                if (lastSequence >= CARESENS_MAX_SEQUENCE_NUMBER) {
                    smartBgmRepository.updateLastSyncedSequence(0)
                }

                smartBgmSdkManager.getBgmReadings(lastSequence)

                logging(TAG, "connected success and get bgm readings, last sequence: $lastSequence")
            }
    }

    /**
     * Both bounds are inclusive, and the user creation time is fetched again for each reading
     * checked.
     */
    internal fun isValidBgmReading(bgmReading: BgmReading): Boolean {
        val userCreatedAt = getUserCreatedAtUseCase.getUserCreatedAt()
        val currentTime = System.currentTimeMillis()
        val measuredAt = bgmReading.measuredAt
        return userCreatedAt <= measuredAt && measuredAt <= currentTime
    }

    /**
     * Recursive: a batch that is too large is halved and each half is rechecked, so 100 oversized
     * readings become two batches of 50.
     */
    internal suspend fun startSyncBgmReadings(bgmReadings: List<BgmReading>) {
        if (bgmReadings.isEmpty()) {
            return
        }

        val json = Json

        // Building the Data throws IllegalStateException when the whole serialized Data, keys and
        // overhead included, exceeds WorkManager's 10 KB cap; such a batch is split and rechecked
        // rather than enqueued.
        val data = try {
            workDataOf(
                "bgmReadings" to json.encodeToString(bgmReadings)
            )
        } catch (e: IllegalStateException) {
            null
        }
        if (data != null) {
            logging(TAG, "bgm readings to sync: $bgmReadings")

            // The first reading's time and the current time are joined with no separator to form
            // the work id.
            val workerId = "${bgmReadings.firstOrNull()?.measuredAt}${System.currentTimeMillis()}"

            val result = smartBgmRepository.startSyncBgmReadingsWorker(data, workerId, constraints)

            // Observation runs in the application scope, so this method returns once the work is
            // enqueued; only a SUCCEEDED state is acted on.
            coroutineScope.launch {
                result.collectLatest { workInfo ->
                    if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                        with(workInfo.outputData) {
                            // Falls back to 0 when the worker wrote no size.
                            val size = getInt("bgmReadingsSize", 0)

                            val bgmReading =
                                getString("lastBgmReading")?.let { json.decodeFromString<BgmReading?>(it) }

                            // Separate launches keep a slow collector of one flow from delaying
                            // the other.
                            launch {
                                _syncSuccessBgmReadingsSize.emit(size)
                            }
                            launch {
                                // Serial number and model are read from the meter stored when the
                                // work finishes, so if it was deleted meanwhile no last reading is
                                // emitted.
                                smartBgm.value?.let { bgmMonitor ->
                                    if (bgmReading != null) {
                                        _lastSyncedBgmReading.emit(
                                            LastBgmReading(
                                                bgmReading.sequence,
                                                bgmReading.measuredAt,
                                                bgmReading.glucoseValue,
                                                bgmMonitor.serialNumber,
                                                bgmMonitor.model
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Payload too large: split in half and sync each part
            val splitIndex = bgmReadings.size.div(2)

            // Integer division gives the split point, so 7 readings split into 3 and 4.
            val firstHalf = bgmReadings.slice(0..<splitIndex)
            val secondHalf = bgmReadings.slice(splitIndex..<(bgmReadings.size))

            // The halves are handled one after the other; the second starts only after the first
            // has been enqueued or split further.
            startSyncBgmReadings(firstHalf)
            startSyncBgmReadings(secondHalf)
        }
    }

    /**
     * Each call starts another set of the four collectors, so calling it more than once would
     * handle every event several times.
     */
    fun initialize() {
        coroutineScope.launch(Dispatchers.IO) {
            autoReconnect(this)

            getBgmReadings(this)

            collectNewBgmReadings(this)

            collectUnpairedEvent(this)
        }
    }

    /**
     * Without a stored meter there is no address and nothing happens.
     */
    fun startTryingConnect() {
        val bleAddress = smartBgm.value?.bleAddress ?: return

        if (!isTryingToConnect.value) {
            isTryingToConnect.update { true }

            smartBgmSdkManager.connect(bleAddress)
        }
    }

    /**
     * Disconnects only when an attempt is marked pending and a meter is stored.
     */
    suspend fun stopTryingConnect() {
        if (isTryingToConnect.value && smartBgm.value != null) {
            isTryingToConnect.update { false }

            smartBgmSdkManager.disconnect()
        }
    }

    /**
     * Stored failed readings are deleted only after a successful response; otherwise they stay for
     * the next call.
     */
    suspend fun syncFailedBgmReadings() {
        val bgmReadings = smartBgmRepository.loadSyncFailedBgmReadings()

        val result = smartBgmRepository.syncBgmReadings(bgmReadings)

        if (result is ApiResponse.Success) {
            smartBgmRepository.deleteSyncFailedBgmReadings()
        }
    }

    companion object {
        /**
         * A stored last sequence at or above this value is reset to 0 on the next connect.
         */
        private const val CARESENS_MAX_SEQUENCE_NUMBER: Int = 65535
        private const val MAX_BGM_READINGS_SIZE: Int = 100
        private const val TAG = "debug_smartbgm_monitor"
    }
}
