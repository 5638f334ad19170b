/*
 * Connects the phone's CGM repository to a paired wearable through the Wearable Data Layer. When a
 * wearable client can be created, construction registers a message listener. The listener decodes
 * the watch's request for a time window, queries the repository on an IO coroutine, and writes the
 * readings back as a JSON data item. sync pushes a given list of readings to a separate
 * recent-readings path, and clearAndStopCollecting stops collection and empties that path. Every
 * write is urgent, and a failed write is reported as an analytics event instead of being thrown.
 */
package com.meldano.global.domain.cgm

import android.content.Context

import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataRequest
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.wearable.WearableDataClient
import com.meldano.foundation.wearable.WearableDataPath
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmReadingsRequest
import com.meldano.global.data.cgm.model.CgmReadingsResponse
import com.meldano.global.data.cgm.model.WatchCgmReading
import com.meldano.global.data.repository.CgmRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import timber.log.Timber

class CgmWatchDataClient(
    context: Context,
    private val cgmRepository: CgmRepository,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * When create yields null, init registers nothing and every method returns before writing.
     * Because init reads this property, the lazy value is resolved during construction.
     */
    private val wearableDataClient: WearableDataClient? by lazy { WearableDataClient.create(context) }

    init {
        wearableDataClient?.let { client ->
            val path = "/get-cgm-readings"
            // Decodes CGM reading requests sent by the watch and answers them.
            val listener = object : MessageClient.OnMessageReceivedListener {
                override fun onMessageReceived(event: MessageEvent) {
                    // Messages on any other path are ignored.
                    if (event.path == path) {
                        // A payload that fails to decode is logged and dropped, so the watch gets
                        // no reply.
                        val message = runCatching {
                            Json.decodeFromString<CgmReadingsRequest>(event.data.decodeToString())
                        }.onFailure {
                            Timber.tag(client.tag).e(it)
                        }.getOrNull() ?: return
                        Timber.tag(client.tag).d("onMessageReceived / path: $path, message: $message")
                        requestCgmReadings(message)
                    }
                }
            }
            // A failure to add the listener is swallowed, but the listener is still recorded in
            // messageReceivedListeners below.
            runCatching { client.messageClient.addListener(listener) }
            client.messageReceivedListeners.add(listener)
        }
    }

    private fun requestCgmReadings(request: CgmReadingsRequest) {
        coroutineScope.launch(Dispatchers.IO) {
            // The window ends at now and starts durationMillis earlier; with durationMillis
            // 3600000 at time T the query covers T-3600000 to T. The same now is echoed in the
            // response.
            val now = System.currentTimeMillis()
            val cgmReadings = cgmRepository.getCgmReadings(
                now - request.durationMillis,
                now,
            ).toWatchCgmReadings()
            // The repository is queried before this check, so its result is discarded when no
            // client exists.
            val client = wearableDataClient ?: return@launch
            val putDataRequest = PutDataRequest.create(WearableDataPath.CGM_READINGS_PATH.path)
                .setData(Json.encodeToString(CgmReadingsResponse(now, cgmReadings)).toByteArray())
                .setUrgent()
            runCatching { client.dataClient.putDataItem(putDataRequest).await() }
                .onFailure {
                    trackForEventType(
                        AnalyticsEventType.debug_watch_put_data_failure,
                        mapOf("reason" to it.toString()),
                    )
                }
        }
    }

    /**
     * Flattens each reading into primitive fields, with the glucose unit as its text and
     * measuredAt as its numeric time.
     */
    private fun List<CgmReading>.toWatchCgmReadings(): List<WatchCgmReading> = map {
        WatchCgmReading(
            it.sensorId,
            it.glucose.value,
            it.glucose.unit.text,
            it.measuredAt.time,
            it.trendType,
        )
    }

    /**
     * Overwrites the recent-readings item with the whole list; an empty list is encoded as an
     * empty JSON array.
     */
    suspend fun sync(cgmReadings: List<CgmReading>) {
        val client = wearableDataClient ?: return
        val watchCgmReadings = cgmReadings.toWatchCgmReadings()
        val putDataRequest = PutDataRequest.create(WearableDataPath.RECENT_CGM_READINGS_PATH.path)
            .setData(Json.encodeToString(watchCgmReadings).toByteArray())
            .setUrgent()
        runCatching { client.dataClient.putDataItem(putDataRequest).await() }
            .onFailure {
                trackForEventType(
                    AnalyticsEventType.debug_watch_put_data_failure,
                    mapOf("reason" to it.toString()),
                )
            }
    }

    /**
     * Collection is stopped before the null check, and the data item is then written with null
     * data.
     */
    suspend fun clearAndStopCollecting() {
        wearableDataClient?.stopCollecting()
        val client = wearableDataClient ?: return
        val putDataRequest = PutDataRequest.create(WearableDataPath.RECENT_CGM_READINGS_PATH.path)
            .setData(null)
            .setUrgent()
        runCatching { client.dataClient.putDataItem(putDataRequest).await() }
            .onFailure {
                trackForEventType(
                    AnalyticsEventType.debug_watch_put_data_failure,
                    mapOf("reason" to it.toString()),
                )
            }
    }
}
