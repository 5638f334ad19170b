/*
 * Same wire form as the byte payload, but for text: the string is gzipped when asked and then
 * Base64URL encoded, and reading undoes those steps in reverse order.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.api.PayloadSerializer
import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import com.fendaria.coresdk.cgmkit.utils.CompressionHelper

class GenericStringPayload(val string: String) {
    companion object : PayloadSerializer<GenericStringPayload> {
        override fun deserialize(bytes: ByteArray, withCompression: Boolean): GenericStringPayload {
            // With compression, the decoded bytes are ungzipped straight to a string; without it,
            // decoding yields the string directly.
            return if (withCompression) GenericStringPayload(CompressionHelper.unGzipToString(Base64URLHelper.decodeToData(bytes)))
            else GenericStringPayload(Base64URLHelper.decodeToString(bytes))
        }

        override fun serialize(payload: GenericStringPayload, withCompression: Boolean): ByteArray {
            return if (withCompression) {
                Base64URLHelper.encodeToData(CompressionHelper.gzip(payload.string))
            } else {
                return Base64URLHelper.encodeToData(payload.string)
            }
        }
    }
}
