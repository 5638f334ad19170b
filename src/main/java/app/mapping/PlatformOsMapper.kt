/*
 * Maps a core platform number onto the public PlatformOS enum.
 */
package app.mapping

import com.dortaria.alibidm.common.PlatformOS
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun EasylogSdkCore.Platform.toPlatformOs(): PlatformOS {
    // No match throws IllegalArgumentException.
    return PlatformOS.entries.firstOrNull { it.value == number }
        ?: throw IllegalArgumentException("PlatformOS value $number not supported")
}
