/*
 * Wraps java.util.Base64. URL-safe encoding drops trailing padding, and the URL decoder accepts
 * input with or without it.
 */
package com.fendaria.coresdk.cgmkit.utils

import java.util.Base64

/** Base64 for the cloud protocol: URL-safe without padding, and plain Base64 on one line. */
object Base64URLHelper {
    private val urlEncoder = Base64.getUrlEncoder().withoutPadding()
    private val urlDecoder = Base64.getUrlDecoder()

    fun encodeToString(data: ByteArray): String = urlEncoder.encodeToString(data)

    fun encodeToData(data: ByteArray): ByteArray = urlEncoder.encode(data)

    /**
     * The string's UTF-8 bytes are what gets encoded.
     */
    fun encodeToData(string: String): ByteArray = encodeToData(string.toByteArray())

    fun decodeToData(data: ByteArray): ByteArray = urlDecoder.decode(data)

    fun decodeToString(data: ByteArray): String = String(decodeToData(data))

    fun decodeToString(string: String): String = String(urlDecoder.decode(string))

    /**
     * Uses the standard alphabet with padding, unlike the other methods; the basic encoder never
     * inserts line breaks.
     */
    fun encodeToBase64NoWrap(data: ByteArray): String = Base64.getEncoder().encodeToString(data)
}
