/*
 * Wraps a transmitter's display whitelist: it counts occupied display ids, filters out unknown
 * display types and tests per-type bits of a restriction mask.
 */
package com.fendaria.coresdk.transmitterG7

import com.fendaria.coresdk.transmitterG7.auth.DisplayType
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
data class G7DeviceList(
    val maxDevices: Int,
    private val displayIds: ByteArray,
    private val displayTypes: ByteArray,
    private val restrictions: UInt
) {

    fun getConnectedDevices(): Int {
        var count = 0
        for (i in displayIds.indices) {
            // Only ids strictly above the Unknown value are counted.
            if (displayIds[i] > DisplayType.Unknown.value) {
                count++
            }
        }
        return count
    }

    fun getConnectedDisplayTypes(): ByteArray {
        val list = arrayListOf<Byte>()
        displayTypes.forEach {
            if (it.toInt() != DisplayType.Unknown.value) {
                list.add(it)
            }
        }
        return list.toByteArray()
    }

    fun slotAvailable(displayType: DisplayType): Boolean {
        // Bit n blocks type n. For value 2 the mask is 0b100, so restrictions of 0b101 give a
        // non-zero result and no slot.
        val mask = (1 shl displayType.value).toUInt()
        return (restrictions and mask) == 0u
    }

    fun getRestrictionsMask(): String {
        // Pads to at least 16 digits, so 5 becomes 0000000000000101; wider values are kept whole.
        return Integer.toBinaryString(restrictions.toInt()).padStart(length = 16, padChar = '0')
    }
}
