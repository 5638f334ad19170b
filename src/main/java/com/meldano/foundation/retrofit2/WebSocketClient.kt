/*
 * Holds at most one OkHttp WebSocket. connect replaces the current socket and forwards listener
 * events to the caller's lambdas, which OkHttp calls on its own threads. Only close clears the
 * stored socket, so after a peer close or a failure, sendMessage still targets the old socket.
 */
package com.meldano.foundation.retrofit2

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * One WebSocket session at a time to the service's [path]. connect opens it (closing any open
 * one), sendMessage sends binary frames, close ends it normally.
 */
class WebSocketClient(
    private val okHttpClient: OkHttpClient,
    private val path: String,
) {
    private var webSocket: WebSocket? = null

    fun connect(
        onOpen: () -> Unit,
        onAvailable: () -> Unit,
        onMessage: (String) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        close()
        // No separator is added: a path of "stream" is appended straight after BASE_URL, so path
        // must not start with a slash.
        val request = Request.Builder().url("$BASE_URL$path").build()
        webSocket = okHttpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = onOpen()

            override fun onMessage(webSocket: WebSocket, text: String) = onMessage(text)

            // The peer has started closing. Replying with the normal code completes the close, and
            // onAvailable then tells the caller the session is over.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(NORMAL_CLOSURE, null)
                onAvailable()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = onError(t)
        })
    }

    /**
     * Returns false when there is no socket, or when OkHttp refuses the frame because the socket
     * is closing or its send buffer is full.
     */
    fun sendMessage(bytes: ByteString): Boolean = webSocket?.send(bytes) ?: false

    fun close() {
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    private companion object {
        const val BASE_URL = "wss://api.service.example/"
        const val NORMAL_CLOSURE = 1000
    }
}
