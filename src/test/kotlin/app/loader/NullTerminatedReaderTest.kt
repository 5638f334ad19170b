/*
 * Checks that a read at an offset stops at the next zero byte, so two zero bytes in a row give an
 * empty string.
 */
package app.loader

import org.junit.Assert.assertEquals
import org.junit.Test

class NullTerminatedReaderTest {

    @Test
    fun anEmptyEntryReadsAsAnEmptyString() {
        val reader = NullTerminatedReader("ab\u0000\u0000cd\u0000".toByteArray())

        assertEquals("ab", reader.readAt(0))
        assertEquals("", reader.readAt(3))
        assertEquals("cd", reader.readAt(4))
    }
}
