/*
 * Payload with no content: serialize always returns a zero-length byte array, and deserialize
 * ignores both its input and the compression flag and returns a new instance.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.PayloadSerializer

class EmptyPayload {
    companion object : PayloadSerializer<EmptyPayload> {
        override fun deserialize(bytes: ByteArray, withCompression: Boolean): EmptyPayload {
            return EmptyPayload()
        }

        override fun serialize(payload: EmptyPayload, withCompression: Boolean): ByteArray {
            return byteArrayOf()
        }
    }
}
