/*
 * Works out which span of transmitter time is missing from the locally held glucose readings and
 * streams that span from the transmitter over BLE. When no backfill is needed, it fetches one
 * diagnostic packet instead: manifest, then encryption info, then private data when due.
 * isBackFillNeeded stores a single range in backFillRange, and download reads it straight away to
 * build the request. Every stream follows the same path: request to the control point, parse
 * header and payload, check status and CRC, then advance a progress marker in the cache delegate
 * so later calls and restarts resume from there.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.blecommunication.StreamingResponse
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.transmitter.G6Configuration
import com.fendaria.coresdk.transmitter.G6Profile
import com.fendaria.coresdk.transmitter.G6Reading
import com.fendaria.coresdk.transmitter.log.DeveloperLogger
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCacheDelegate
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@ExperimentalUnsignedTypes
class StreamingService(
    configuration: G6Configuration,
    repository: G6TxControllerCacheDelegate,
    private val developerLogger: IDeveloperLogger = DeveloperLogger()
) {

    companion object {
        const val TAG = ""
    }

    /**
     * Set only by isBackFillNeeded and null when no gap was found; download relies on it being
     * computed in the same call just before it is read.
     */
    private var backFillRange: BackFillRange? = null

    /**
     * Caps the configured length at 12 hours (43200 s): a configured 86400 becomes 43200, while
     * 3600 stays 3600.
     */
    private val backFillLengthSeconds: UInt = configuration.backfillDownloadLengthSeconds
        .takeIf { it <= TimeUnit.HOURS.toSeconds(12).toUInt() }
        ?: TimeUnit.HOURS.toSeconds(12).toUInt()

    private var shouldDownloadPrivateData: Boolean = configuration.shouldDownloadPrivateData

    /**
     * Private data becomes due again once the last download marker plus 28800 s reaches the
     * current reading's txTime.
     */
    private var privateDataIntervalSeconds: Long = TimeUnit.HOURS.toSeconds(8)

    /**
     * 360 s: two readings without sequence numbers further apart than this count as a gap;
     * download also uses it as the catch-up threshold for private data.
     */
    private val maxGapSeconds: UInt = TimeUnit.MINUTES.toSeconds(6).toUInt()

    /**
     * Passed as the timeout to every stream call.
     */
    private val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(20)

    private var parsedReadings: MutableList<G6Reading> = ArrayList()

    private var txControllerCache: G6TxControllerCacheDelegate = repository

    /**
     * Starting from the cached list lets gaps be found across restarts; updateParsedReadings
     * writes the list back after each change.
     */
    init {
        // Load stored parsedReadings from txControllerCache
        parsedReadings = txControllerCache.egvList ?: ArrayList()
    }

    /**
     * Computes the window start, merges the current reading into the sorted list, then returns
     * true when a range with a non-zero end covers the missing data. The start is the later of the
     * cached backfill end and currentEgv.txTime minus backFillLengthSeconds, e.g. txTime 50000,
     * length 43200, cached end 5000 gives max(6800, 5000) = 6800.
     */
    internal fun isBackFillNeeded(currentEgv: G6Reading): Boolean {
        var backfillStartTxTimeSeconds: UInt = txControllerCache.backfillEndTxTimeSeconds ?: 0u
        val ranges: MutableList<BackFillRange> = ArrayList()
        // Guards the unsigned subtraction: with txTime 1000 and length 43200 it would wrap around,
        // so the cached end (or 0) is kept as the start.
        if (currentEgv.txTime > backFillLengthSeconds) {
            backfillStartTxTimeSeconds =
                maxOf(currentEgv.txTime - backFillLengthSeconds, backfillStartTxTimeSeconds)
        }
        // Readings before the start are dropped here, so the list below begins at or after the
        // start.
        updateParsedReadings(listOf(currentEgv), backfillStartTxTimeSeconds)

        var range: BackFillRange? = null
        val firstReading = parsedReadings.firstOrNull()
        // With only the current reading held, everything from the start up to it is missing, e.g.
        // start 6800 and reading 50000 give range (6800, 50000).
        if (parsedReadings.size == 1 && firstReading != null) {
            if (firstReading.txTime > backfillStartTxTimeSeconds) {
                range = BackFillRange(backfillStartTxTimeSeconds, firstReading.txTime)
            }
        } else {
            val oldestReading = parsedReadings.firstOrNull()
            // Leading gap between the window start and the oldest held reading.
            if (oldestReading != null && oldestReading.txTime > backfillStartTxTimeSeconds) {
                ranges.add(BackFillRange(backfillStartTxTimeSeconds, oldestReading.txTime))
            }
            var index = parsedReadings.indexOfFirst { it.txTime == backfillStartTxTimeSeconds }
            if (index < 0) {
                index = 0
            }
            val lastIndex = parsedReadings.size - 1
            // Walk neighbouring readings and collect every gap as a range
            while (index < lastIndex) {
                val older = parsedReadings[index]
                index++
                val newer = parsedReadings[index]
                // Each adjacent pair is checked once, older first, so a gap's range runs from the
                // older reading's time to the newer one's.
                if (hasGap(newer, older)) {
                    developerLogger.d(TAG, "")
                    ranges.add(BackFillRange(older.txTime, newer.txTime))
                }
            }
            if (ranges.size > 0) {
                // Separate gaps are merged into one span from the first start to the last end,
                // e.g. (100, 500) and (900, 1300) become (100, 1300); readings already held inside
                // it are filtered out when the stream is parsed.
                range = BackFillRange(ranges.first().start, ranges.last().end)
            }
        }
        backFillRange = range
        developerLogger.d(TAG, "" + range)
        val currentRange = backFillRange
        return currentRange != null && currentRange.end > 0u
    }

    /**
     * Performs at most one stream per call, chosen in the order backfill, manifest, encryption
     * info, private data. It returns the newly parsed readings and any diagnostic packets, either
     * of which may be empty.
     */
    suspend fun download(
        currentEgv: G6Reading,
        bleCommunication: IBleCommunication,
        g6Profile: G6Profile
    ): Pair<List<G6Reading>, List<G6Diagnostic>> {
        var egvs: List<G6Reading> = emptyList()
        var diagnostics: List<G6Diagnostic> = emptyList()

        try {
            if (isBackFillNeeded(currentEgv)) {
                // Backfill is requested
                val backFillRequestRange = backFillRange ?: throw IllegalStateException("")
                // The range ends are times of readings already held, so the request is narrowed by
                // one second at each side, e.g. (6800, 50000) asks for 6801 to 49999; a start of 0
                // is sent unchanged.
                val exclusiveStartTxTimeSeconds = if (backFillRequestRange.start.toLong() > 0) {
                    backFillRequestRange.start + 1u
                } else {
                    backFillRequestRange.start
                }
                val exclusiveEndTxTimeSeconds = backFillRequestRange.end - 1u
                val backFillRequest =
                    getDataStreamRequest(
                        DataStreamType.BackFill,
                        exclusiveStartTxTimeSeconds.toInt(),
                        exclusiveEndTxTimeSeconds.toInt()
                    )
                val streamResponse: StreamingResponse? = bleCommunication.stream(
                    endpoint = g6Profile.controlPoint,
                    request = backFillRequest,
                    streamEndpoint = g6Profile.exchangeVariable,
                    timeoutMillis = timeoutMillis
                )
                val streamHeader = streamResponse?.responseData?.value?.let { DataStreamHeaderResponse(it) }
                val backFillStreamResponse = streamResponse?.streamData?.value?.let { BackFillResponse(it) }
                // A missing header or any non-success status ends the call with a backfill error.
                if (streamHeader == null || streamHeader.streamStatusCode != DataStreamStatusCode.Success.value) {
                    developerLogger.i(TAG, "")
                    throw StreamException(StreamException.StreamError.BackfillResponse)
                }
                // The header's CRC must match the one the parsed payload reports; a missing
                // payload is compared as 0.
                if (streamHeader.streamCrc.toInt() != (backFillStreamResponse?.crc ?: 0)) {
                    developerLogger.i(TAG, "" + streamHeader.streamCrc + "" + backFillStreamResponse?.crc)
                    throw StreamException(StreamException.StreamError.Crc)
                }
                // Zero start and end in the header means the transmitter returned nothing; the
                // marker is moved to the current reading so the next window starts there, and
                // maxOf keeps it from moving backwards.
                if (streamHeader.startTimeSeconds == 0u && streamHeader.endTimeSeconds == 0u) {
                    // Nothing to backfill, mark everything up to the current reading as done
                    developerLogger.i(TAG, "")
                    txControllerCache.backfillEndTxTimeSeconds =
                        txControllerCache.backfillEndTxTimeSeconds?.let { maxOf(currentEgv.txTime, it) }
                            ?: currentEgv.txTime
                } else {
                    // The marker advances to the requested end before parsing, so the same span is
                    // not requested again even if it yields no new readings.
                    txControllerCache.backfillEndTxTimeSeconds =
                        txControllerCache.backfillEndTxTimeSeconds?.let { maxOf(backFillRequestRange.end, it) }
                            ?: backFillRequestRange.end
                    if (backFillStreamResponse != null) {
                        egvs = parseStreamResponseIntoEGVs(currentEgv, streamHeader, backFillStreamResponse)
                        // A minimum of 0 keeps every held reading; this call sorts the list and
                        // persists it.
                        updateParsedReadings(egvs, 0u)
                    }
                }
            } else if (egvs.isEmpty() && shouldDownloadPrivateData && !txControllerCache.isManifestInfoDownloaded) {
                // The manifest and encryption-info flags are persisted, so each packet is fetched
                // once; the private data branch runs only after both are set.
                val manifestRequest = getDataStreamRequest(DataStreamType.ManifestData)
                val streamResponse: StreamingResponse? = bleCommunication.stream(
                    endpoint = g6Profile.controlPoint,
                    request = manifestRequest,
                    streamEndpoint = g6Profile.exchangeVariable,
                    timeoutMillis = timeoutMillis
                )
                val streamHeader = streamResponse?.responseData?.value?.let { DataStreamHeaderResponse(it) }
                val streamDataResponse = streamResponse?.streamData?.value?.let { StreamDataResponse(it) }
                if (streamHeader == null || streamHeader.streamStatusCode != DataStreamStatusCode.Success.value) {
                    throw StreamException(StreamException.StreamError.ManifestResponse)
                }
                if (streamHeader.streamCrc.toInt() != (streamDataResponse?.crc ?: 0)) {
                    throw StreamException(StreamException.StreamError.Crc)
                }
                txControllerCache.isManifestInfoDownloaded = true
                // Manifest and encryption packets use -1 for both time fields, unlike private data
                // packets, which carry the header's start and end.
                val diagnostic = G6Diagnostic(DataStreamType.ManifestData, streamDataResponse?.data, -1, -1)
                diagnostics = diagnostics.toMutableList().apply { add(diagnostic) }
                developerLogger.v(TAG, "" + diagnostic)
            } else if (egvs.isEmpty() && shouldDownloadPrivateData && !txControllerCache.isEncryptionInfoDownloaded) {
                val encryptionInfoRequest = getDataStreamRequest(DataStreamType.EncryptionInfo)
                val streamResponse: StreamingResponse? = bleCommunication.stream(
                    endpoint = g6Profile.controlPoint,
                    request = encryptionInfoRequest,
                    streamEndpoint = g6Profile.exchangeVariable,
                    timeoutMillis = timeoutMillis
                )
                val streamHeader = streamResponse?.responseData?.value?.let { DataStreamHeaderResponse(it) }
                val streamDataResponse = streamResponse?.streamData?.value?.let { StreamDataResponse(it) }
                if (streamHeader == null || streamHeader.streamStatusCode != DataStreamStatusCode.Success.value) {
                    throw StreamException(StreamException.StreamError.EncryptionInfoResponse)
                }
                if (streamHeader.streamCrc.toInt() != (streamDataResponse?.crc ?: 0)) {
                    throw StreamException(StreamException.StreamError.Crc)
                }
                txControllerCache.isEncryptionInfoDownloaded = true
                val diagnostic = G6Diagnostic(DataStreamType.EncryptionInfo, streamDataResponse?.data, -1, -1)
                diagnostics = diagnostics.toMutableList().apply { add(diagnostic) }
                developerLogger.v(TAG, "" + diagnostic)
            } else if (egvs.isEmpty() && shouldDownloadPrivateData &&
                (txControllerCache.lastPrivateDataDownloadTxTimeSeconds == 0u ||
                txControllerCache.privateDataDownloadFlag ||
                txControllerCache.lastPrivateDataDownloadTxTimeSeconds + privateDataIntervalSeconds.toUInt() <=
                currentEgv.txTime)
            ) {
                // Download private data if needed
                txControllerCache.privateDataDownloadFlag = false
                // Reached when private data was never downloaded (marker 0), a previous call set
                // the flag, or the interval elapsed, e.g. marker 10000 and txTime 38800 gives
                // 10000 + 28800 <= 38800.
                val privateDataPacket =
                    downloadPrivateData(currentEgv.txTime, bleCommunication, g6Profile)
                val newDiagnostics = diagnostics.toMutableList()
                privateDataPacket?.let { newDiagnostics.add(it) }
                diagnostics = newDiagnostics
                // Still behind the current reading, so fetch more on the next call
                if (txControllerCache.lastPrivateDataDownloadTxTimeSeconds.toInt() <
                    (currentEgv.txTime - maxGapSeconds).toInt()
                ) {
                    // The marker is still more than 360 s behind the current reading, e.g. marker
                    // 30001 against 50000 - 360 = 49640, so the flag makes the next call download
                    // again without waiting for the interval.
                    developerLogger.i(TAG, "")
                    txControllerCache.privateDataDownloadFlag = true
                }
            }
        } catch (e: StreamException) {
            // Stream failures propagate to the caller; any other exception is printed and the pair
            // gathered so far is returned.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(egvs, diagnostics)
    }

    /**
     * When both readings carry non-zero sequence numbers, numbers 10 and 12 form a gap but 10 and
     * 11 do not. Otherwise time decides: 1000 and 1361 form a gap, 1000 and 1360 do not.
     */
    internal fun hasGap(newer: G6Reading, older: G6Reading): Boolean {
        // Prefer sequence numbers when both readings carry one
        return if (older.sequenceNumber.toLong() != 0L && newer.sequenceNumber.toLong() != 0L) {
            older.sequenceNumber.toLong() < newer.sequenceNumber.toLong() - 1
        } else {
            older.txTime + maxGapSeconds < newer.txTime
        }
    }

    /**
     * An empty payload returns nothing without checking stream ids; a mismatched id throws a
     * header error. Readings not already held are added both to the result and to parsedReadings.
     * The list is not re-sorted or persisted here; download does that right after through
     * updateParsedReadings.
     */
    internal fun parseStreamResponseIntoEGVs(
        currentEgv: G6Reading,
        streamHeader: DataStreamHeaderResponse,
        backFillStreamResponse: BackFillResponse
    ): List<G6Reading> {
        if (backFillStreamResponse.streamData.isEmpty()) {
            return emptyList()
        }
        if (streamHeader.streadId == backFillStreamResponse.streamId) {
            val egvs: ArrayList<G6Reading> = ArrayList()
            val iterator = BackFillIterator(currentEgv, backFillStreamResponse.data, developerLogger)
            while (iterator.hasNext()) {
                val reading = iterator.next()
                // Uses G6Reading equality, so a reading that differs in any compared field from
                // one held at the same txTime passes this check and is removed by txTime below.
                if (!parsedReadings.contains(reading)) {
                    egvs.add(reading)
                    parsedReadings.add(reading)
                }
            }
            // distinctBy keeps the first reading per txTime, so readings held before this stream
            // win over backfilled ones with the same time.
            val distinctReadings = parsedReadings.distinctBy { it.txTime }
            parsedReadings.clear()
            parsedReadings.addAll(distinctReadings)
            return egvs.distinctBy { it.txTime }
        }
        developerLogger.w(TAG, "" + streamHeader.streadId + "" + backFillStreamResponse.streamId)
        throw StreamException(StreamException.StreamError.Header)
    }

    /**
     * Requests private data starting at the stored marker. When the header reports data, the
     * marker becomes max(header end, marker) + 1, e.g. marker 5000 and end 20000 give 20001. When
     * it reports none, the marker moves past the current reading instead, so the same empty window
     * is not requested again.
     */
    internal suspend fun downloadPrivateData(
        currentTxTime: UInt = 0u,
        bleCommunication: IBleCommunication,
        profile: G6Profile
    ): G6Diagnostic? {
        val privateDataDownloadCommand =
            getDataStreamRequest(
                DataStreamType.PrivateData,
                txControllerCache.lastPrivateDataDownloadTxTimeSeconds.toInt()
            )
        developerLogger.v(
            TAG,
            "" + txControllerCache.lastPrivateDataDownloadTxTimeSeconds
        )

        val response: StreamingResponse? = bleCommunication.stream(
            endpoint = profile.controlPoint,
            request = privateDataDownloadCommand,
            streamEndpoint = profile.exchangeVariable,
            timeoutMillis = timeoutMillis
        )
        val streamHeader = response?.responseData?.value?.let { DataStreamHeaderResponse(it) }
        val streamDataResponse = response?.streamData?.value?.let { StreamDataResponse(it) }
        if (streamHeader == null || streamHeader.streamStatusCode != DataStreamStatusCode.Success.value) {
            throw StreamException(StreamException.StreamError.PrivateDataResponse)
        }
        if (streamHeader.streamCrc.toInt() != (streamDataResponse?.crc ?: 0)) {
            throw StreamException(StreamException.StreamError.Crc)
        }
        // Length comes from the header, so a non-zero length with no parsed payload still returns
        // a packet, with null data.
        return if (streamHeader.length > 0u) {
            txControllerCache.lastPrivateDataDownloadTxTimeSeconds =
                maxOf(streamHeader.endTimeSeconds, txControllerCache.lastPrivateDataDownloadTxTimeSeconds) + 1u
            G6Diagnostic(
                DataStreamType.PrivateData,
                streamDataResponse?.data,
                streamHeader.startTimeSeconds.toInt(),
                streamHeader.endTimeSeconds.toInt()
            )
        } else {
            txControllerCache.lastPrivateDataDownloadTxTimeSeconds =
                maxOf(currentTxTime, txControllerCache.lastPrivateDataDownloadTxTimeSeconds) + 1u
            null
        }
    }

    /**
     * Appends, drops readings older than minTxTime, sorts by txTime and persists the list;
     * duplicate times are not removed here.
     */
    private fun updateParsedReadings(readings: List<G6Reading>, minTxTime: UInt) {
        parsedReadings.addAll(readings)
        // Drop readings older than minTxTime and keep the rest ordered by transmitter time
        val sortedReadings = parsedReadings.filter { it.txTime >= minTxTime }.sortedBy { it.txTime }
        parsedReadings.clear()
        parsedReadings.addAll(sortedReadings)
        txControllerCache.egvList = parsedReadings
    }
}
