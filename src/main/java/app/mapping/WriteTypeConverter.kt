/*
 * Maps a proto write type to CharacteristicWriteType by numeric value, and throws
 * IllegalArgumentException for numbers with no matching entry.
 */
package app.mapping

import com.dortaria.alibidm.common.CharacteristicWriteType
import com.dortaria.alibidm.internal.proto.EasylogSdkBlePlatform

fun EasylogSdkBlePlatform.WriteType.toWriteType(): CharacteristicWriteType {
    // Searches the entries in declaration order and stops at the first equal value.
    return CharacteristicWriteType.entries.firstNotNullOfOrNull {
        if (it.value == this.number) {
            it
        } else {
            null
        }
    }
        ?: throw IllegalArgumentException("CharacteristicWriteType value ${this.number} not supported")
}
