package com.fendaria.coresdk.transmitterG7.util

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test

/** An unsigned 64-bit read keeps every bit. */
@OptIn(ExperimentalUnsignedTypes::class)
class ExtensionsTest {
    @Test
    fun uInt64KeepsTheTopBits() {
        assertEquals(ULong.MAX_VALUE, ByteBuffer.wrap(ByteArray(8) { -1 }).getUInt64())
    }
}
