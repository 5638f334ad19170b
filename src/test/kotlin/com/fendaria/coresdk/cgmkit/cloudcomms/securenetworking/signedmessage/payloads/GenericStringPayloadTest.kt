package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads

import org.junit.Assert.assertEquals
import org.junit.Test

/** A string payload reads back what it wrote, with and without compression. */
class GenericStringPayloadTest {
    @Test
    fun deserializeReadsBackTheSerializedString() {
        for (withCompression in listOf(true, false)) {
            val bytes = GenericStringPayload.serialize(GenericStringPayload("glucose 120 mg/dL"), withCompression)
            assertEquals("glucose 120 mg/dL", GenericStringPayload.deserialize(bytes, withCompression).string)
        }
    }
}
