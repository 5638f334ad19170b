package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api

import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import com.fendaria.coresdk.cgmkit.utils.CompressionHelper
import com.fendaria.coresdk.cgmkit.utils.JsonHelper

// Missing from the first commit: written from the payload classes that implement it.
/** Turns a signed message's payload into its wire bytes (base64url, gzipped first when asked) and back. */
interface PayloadSerializer<T> {
    fun deserialize(bytes: ByteArray, withCompression: Boolean): T

    fun serialize(payload: T, withCompression: Boolean): ByteArray
}

/** A payload sent as JSON, as the generic string payload sends its text. */
open class JsonPayloadSerializer<T>(private val type: Class<T>) : PayloadSerializer<T> {
    override fun deserialize(bytes: ByteArray, withCompression: Boolean): T {
        val data = Base64URLHelper.decodeToData(bytes)
        val json = if (withCompression) CompressionHelper.unGzipToString(data) else String(data)
        return JsonHelper.gsonWithNoAdapters.fromJson(json, type)
    }

    override fun serialize(payload: T, withCompression: Boolean): ByteArray {
        val json = JsonHelper.gsonWithNoAdapters.toJson(payload)
        return if (withCompression) Base64URLHelper.encodeToData(CompressionHelper.gzip(json))
        else Base64URLHelper.encodeToData(json)
    }
}
