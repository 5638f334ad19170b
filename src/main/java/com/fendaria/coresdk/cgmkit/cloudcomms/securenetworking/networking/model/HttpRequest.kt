package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model

const val DEFAULT_TIMEOUT_MS = 16000

/**
 * A model class that represents an HTTP request.
 */
public class HttpRequest(
    /**
     * The internal URL for the HTTP request.
     */
    internal val url: String,
    /**
     * The request body for the HTTP request.
     */
    internal val payload: ByteArray,
    /**
     * A [Map] containing header key-value pairs for the HTTP request.
     */
    internal val headers: Map<String, String>, timeoutMs: Int = DEFAULT_TIMEOUT_MS
) {
    /**
     * The Time (in Milliseconds) to wait before connection time-out.
     */
    internal val timeoutMs: Int

    /**
     * Creates an instance of [HttpRequest].
     *
     * @param url       The internal URL for the HTTP request.
     * @param payload   The request body for the HTTP request.
     * @param headers   A [Map] containing header key-value pairs for the HTTP request.
     * @param timeoutMs The time (in milliseconds) to wait before connection time-out.
     */
    init {
        this.timeoutMs = timeoutMs
    }
}
