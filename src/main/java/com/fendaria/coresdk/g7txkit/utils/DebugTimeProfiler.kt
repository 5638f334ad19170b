/*
 * Measures elapsed wall-clock time for a named operation: construction records the start, and each
 * profile() call logs the milliseconds since then through the injected developer logger. The
 * delimiter, suffix and log tag around that value are built at runtime by decoder helpers keyed
 * from loader seed values.
 */
package com.fendaria.coresdk.g7txkit.utils

import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import app.loader.BaseSeed
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.DualKeyDecoder
import app.loader.KeyedDecoder
import app.loader.MaskSeed
import app.loader.OffsetSeed
import app.loader.SimpleKeyDecoder

class DebugTimeProfiler(private val operationName: String, private val developerLogger: IDeveloperLogger) {
    /**
     * Captured at construction, so timing starts when the profiler is created, not when profile()
     * is first called.
     */
    private val startTime: Long = System.currentTimeMillis()

    // Log text is stored encoded and decoded at runtime.
    fun profile() {
        // Repeated profile() calls all measure from the same start, so later calls report larger
        // totals rather than intervals.
        val elapsed = System.currentTimeMillis() - startTime
        val delimiter = DualKeyDecoder.decode(
            "",
            (MaskSeed.value() xor 0x4933).toShort(),
            (MaskSeed.value() xor 0x70e8).toShort()
        )
        val suffix = KeyedDecoder.decode("", (OffsetSeed.value() xor 0x4472).toShort())
        // Joins the operation name, delimiter, elapsed milliseconds and suffix in that order.
        val message = "$operationName$delimiter$elapsed$suffix"
        developerLogger.d(SimpleKeyDecoder.decode("", (MaskSeed.value() xor 0x8cfe).toShort()), message)
    }

    companion object {
        // Decoded once when the class is initialised.
        private val TAG: String = run {
            val key = (BaseSeed.value() xor 0x4859).toShort()
            val units = IntArray(17)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                // Shifts each decoded unit by three times the key plus its position; with key 2 at
                // index 1 the shift is 7.
                units[index] = scheme.encode(scheme.decode(unit) + 3 * key + index)
                index++
            }
            // Only the units actually written, up to index, form the string.
            String(units, 0, index)
        }
    }
}
