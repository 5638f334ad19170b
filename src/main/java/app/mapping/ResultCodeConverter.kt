/*
 * Maps a proto pairing status to ALiBiDMResultCode by matching numeric values. A number with no
 * match throws IllegalArgumentException.
 */
package app.mapping

import com.dortaria.alibidm.common.ALiBiDMResultCode
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun EasylogSdkCore.PairingStatus.toResultCode(): ALiBiDMResultCode {
    // Scans the entries linearly, and the first matching value wins.
    return ALiBiDMResultCode.entries.firstNotNullOfOrNull {
        if (it.value == this.number) {
            it
        } else {
            null
        }
    }
        ?: throw IllegalArgumentException("ALiBiDMResultCode value ${this.number} not supported")
}
