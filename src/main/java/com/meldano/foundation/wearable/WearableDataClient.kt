/*
 * Wraps the Play services Wearable data and message clients so a watch can exchange JSON-encoded
 * values with a phone. Values are turned into kotlinx.serialization JSON bytes and decoded back
 * using the reified type given at each call. collectData and collectMessage attach listeners and
 * record them in two lists. stopCollecting detaches everything in those lists and empties them, so
 * it belongs after the collect calls once updates are no longer wanted. getDataFromMobile and
 * sendMessageToMobile address phone nodes by id, while putData and clearAllData write data items
 * by path; several failure paths are logged or sent to analytics instead of thrown.
 */
package com.meldano.foundation.wearable

import android.content.Context
import android.net.Uri
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * [Wearable API](https://developers.google.com/android/reference/com/google/android/gms/wearable/package-summary)의
 * [DataClient]와 [MessageClient]를 대신해 Mobile와의 데이터를 주고받을 수 있다.
 * - 기기를 생성할 때는 아래와 같이 [WearableDataClient.create]를 사용하면 된다:
 * ```kotlin
 * WearableDataClient.create(context)?.let {
 *     wearableDataClient = it
 * }
 * ```
 * - 위와 같이 생성된 wearableDataClient 기기가 파괴될 때는 아래와 같다:
 *   ```kotlin
 *   override fun onDestroy() {
 *       super.onDestroy()
 *       wearableDataClient.stopCollecting()
 *   }
 *   ```
 * @param context Wearable Data Client 사용하는 데 필요한 [Context]
 */
class WearableDataClient private constructor(val context: Context) {

    companion object {
        const val WEARABLE_SCHEME = "wear"

        /**
         * Probes the Wearable API by requesting a capability client. If that throws, the reason
         * goes to analytics and null is returned; otherwise a new client is built and the probed
         * capability client is discarded.
         */
        fun create(context: Context): WearableDataClient? = runCatching {
            Wearable.getCapabilityClient(context)
        }.onFailure {
            trackForEventType(
                AnalyticsEventType.debug_watch_data_client_creation_failure,
                mapOf("reason" to it.toString())
            )
        }.getOrNull()?.let { WearableDataClient(context) }
    }

    /**
     * Public, like the clients and lists below, because the public inline functions read it and
     * Kotlin lets public inline bodies use only public members.
     */
    val tag: String = WearableDataClient::class.java.simpleName
    /**
     * Obtained on first use, so creating the wrapper does not touch the data client.
     */
    val dataClient: DataClient by lazy { Wearable.getDataClient(context) }
    /**
     * Every listener from collectData is appended here even if addListener threw, so
     * stopCollecting still tries to remove each one.
     */
    val dataChangedListeners: MutableList<DataClient.OnDataChangedListener> =
        mutableListOf()
    val messageClient by lazy { Wearable.getMessageClient(context) }
    val messageReceivedListeners: MutableList<MessageClient.OnMessageReceivedListener> =
        mutableListOf()

    /**
     * [callback] 메소드를 통해 Mobile에서 전송된 데이터를 받을 수 있다.
     * 역직렬화에 실패하면 null이 전달된다.
     */
    inline fun <reified T> collectData(path: String, noinline callback: (T?) -> Unit) {
        val dataChangedListener = object : DataClient.OnDataChangedListener {
            override fun onDataChanged(dataEvents: DataEventBuffer) {
                // Only events whose item path equals path exactly reach the callback, and a
                // missing payload or a decoding failure both pass null. Each collectData call adds
                // its own listener, so two calls with the same path invoke two callbacks per
                // event.
                dataEvents.forEach { event ->
                    if (event.dataItem.uri.path == path) {
                        val data = runCatching {
                            event.dataItem.data?.let {
                                Json.decodeFromString<T>(it.decodeToString())
                            }
                        }.getOrNull()
                        Timber.tag(tag).d("onDataChanged / path: $path, data: $data")
                        callback(data)
                    }
                }
            }
        }

        runCatching {
            dataClient.addListener(dataChangedListener)
        }
        dataChangedListeners.add(dataChangedListener)
    }

    /**
     * [callback] 메소드를 통해 Mobile에서 전송된 메시지를 받을 수 있다.
     * 역직렬화에 실패한 메시지는 무시된다.
     */
    inline fun <reified T> collectMessage(path: String, noinline callback: (T) -> Unit) {
        val messageReceivedListener = object : MessageClient.OnMessageReceivedListener {
            override fun onMessageReceived(event: MessageEvent) {
                if (event.path == path) {
                    val message = runCatching {
                        Json.decodeFromString<T>(event.data.decodeToString())
                    }.onFailure {
                        Timber.tag(tag).e(it)
                    }.getOrNull() ?: return
                    Timber.tag(tag).d("onMessageReceived / path: $path, message: $message")
                    callback(message)
                }
            }
        }
        runCatching {
            messageClient.addListener(messageReceivedListener)
        }
        messageReceivedListeners.add(messageReceivedListener)
    }

    /**
     * [getDataFromMobile] 메소드를 통해 Mobile에서 전송된 최신 데이터를 가져올 수 있다.
     * @return 최신 데이터
     */
    suspend inline fun <reified T> getDataFromMobile(path: String): T? {
        val nodeIds = context.getPastaMobileNodeIds()
        // trackGetDataFailure returns null typed as T?, so its result can be returned directly.
        if (nodeIds.isEmpty()) return trackGetDataFailure(path, "nodeId is null")

        var data: ByteArray? = null
        for (nodeId in nodeIds) {
            data = dataClient.getDataItem(
                Uri.Builder()
                    .scheme(WEARABLE_SCHEME)
                    .authority(nodeId)
                    .path(path)
                    .build()
            ).await()?.data
            if (data != null) break
        }

        if (data == null) return trackGetDataFailure(path, "data is null")

        val dataString = data.decodeToString()
        // A payload that decodes to an empty string is reported separately rather than handed to
        // the JSON decoder.
        if (dataString.isEmpty()) return trackGetDataFailure(path, "data is empty")

        return runCatching {
            Json.decodeFromString<T>(dataString)
        }.onFailure {
            Timber.tag(tag).e(it)
        }.getOrNull()
    }

    /**
     * [data]를 지정된 [path]에 저장한다.
     * - [path]: 데이터를 저장할 경로
     * - [data]: 저장할 데이터 객체 (자동 직렬화)
     */
    suspend inline fun <reified T> putData(path: String, data: T?) {
        // A null data writes the item with no payload, which clearAllData also uses. setUrgent
        // asks for the item to be synced right away.
        val request = PutDataRequest.create(path)
            .setData(data?.let { Json.encodeToString(it).toByteArray() })
            .setUrgent()
        runCatching {
            dataClient.putDataItem(request).await()
        }.onFailure {
            trackForEventType(
                AnalyticsEventType.debug_watch_put_data_failure,
                mapOf("reason" to it.toString())
            )
        }
    }

    /**
     * [path]에 [message]를 전송한다.
     * - [path]: 메시지를 전송할 경로
     * - [message]: 전송할 메시지 객체
     */
    suspend inline fun <reified T> sendMessageToMobile(path: String, message: T) {
        // The sendMessage tasks are not awaited, so the analytics event below is tracked whether
        // or not any send succeeds, and also when there are no nodes.
        context.getPastaMobileNodeIds().forEach {
            messageClient.sendMessage(
                it,
                path,
                Json.encodeToString(message).toByteArray()
            )
        }
        trackForEventType(AnalyticsEventType.debug_watch_send_message_to_mobile)
    }

    fun stopCollecting() {
        // Message listeners are detached before data listeners. Both lists end empty even if a
        // removal throws, so a later collect call starts from a fresh list.
        runCatching {
            messageReceivedListeners.forEach {
                messageClient.removeListener(it)
            }
        }
        messageReceivedListeners.clear()

        runCatching {
            dataChangedListeners.forEach {
                dataClient.removeListener(it)
            }
        }
        dataChangedListeners.clear()
    }

    /**
     * 모든 [WearableDataPath]의 데이터를 제거한다.
     */
    suspend fun clearAllData() {
        // Paths are cleared one at a time. A failed write is ignored and the loop moves on to the
        // next path.
        WearableDataPath.entries.forEach {
            val request = PutDataRequest.create(it.path)
                .setData(null)
                .setUrgent()

            runCatching {
                dataClient.putDataItem(request).await()
            }
        }
    }

    fun <T> trackGetDataFailure(path: String, reason: String): T? {
        trackForEventType(
            AnalyticsEventType.debug_watch_get_data_from_mobile_failure,
            mapOf("path" to path, "reason" to reason)
        )
        return null
    }
}
