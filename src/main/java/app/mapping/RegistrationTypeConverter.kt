/*
 * Maps a proto notify type to CharacteristicRegistrationType by numeric value, and throws
 * IllegalArgumentException when no entry matches.
 */
package app.mapping

import com.dortaria.alibidm.common.CharacteristicRegistrationType
import com.dortaria.alibidm.internal.proto.EasylogSdkBlePlatform

fun EasylogSdkBlePlatform.NotifyType2.toRegistrationType(): CharacteristicRegistrationType {
    // For example, proto number 1 returns the entry whose value is 1. The first match in
    // declaration order is taken.
    return CharacteristicRegistrationType.entries.firstNotNullOfOrNull {
        if (it.value == this.number) {
            it
        } else {
            null
        }
    }
        ?: throw IllegalArgumentException("CharacteristicRegistrationType value ${this.number} not supported")
}
