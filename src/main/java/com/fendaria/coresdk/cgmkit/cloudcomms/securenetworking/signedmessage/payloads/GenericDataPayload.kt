/*
 * Carries raw bytes through the signed-message layer as Base64URL text: serialize gzips the bytes
 * when asked and then encodes them, and deserialize reverses those steps. Both sides must pass the
 * same withCompression value, since deserialize does not detect gzip on its own.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.PayloadSerializer
import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import com.fendaria.coresdk.cgmkit.utils.CompressionHelper

class GenericDataPayload(val data: ByteArray) {
    companion object : PayloadSerializer<GenericDataPayload> {
        override fun deserialize(
            bytes: ByteArray,
            withCompression: Boolean
        ): GenericDataPayload {
            // Decoding has to come before ungzip, because the gzip output was the last thing
            // encoded.
            return if (withCompression) GenericDataPayload(CompressionHelper.unGzipToData(Base64URLHelper.decodeToData(bytes)))
            else GenericDataPayload(Base64URLHelper.decodeToData(bytes))
        }

        override fun serialize(
            payload: GenericDataPayload,
            withCompression: Boolean
        ): ByteArray {
            return if (withCompression) {
                Base64URLHelper.encodeToData(CompressionHelper.gzip(payload.data))
            } else {
                return Base64URLHelper.encodeToData(payload.data)
            }
        }
    }
}
