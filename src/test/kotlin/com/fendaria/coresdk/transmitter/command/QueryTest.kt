package com.fendaria.coresdk.transmitter.command

import org.junit.Assert.assertNull
import org.junit.Test

/** A transmitter answer is read only when it starts with the request opcode plus one. */
class QueryTest {
    @Test
    fun missingOrEmptyAnswerReadsAsNull() {
        assertNull(Query(0x24, null).parse<String>())
        assertNull(Query(0x24, ByteArray(0)).parse<String>())
    }
}
