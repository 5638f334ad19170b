/*
 * Maps a BLE platform scan intent number onto the public ScanIntent enum.
 */
package app.mapping

import com.dortaria.alibidm.common.ScanIntent
import com.dortaria.alibidm.internal.proto.EasylogSdkBlePlatform

fun EasylogSdkBlePlatform.ScanIntent2.toScanIntent(): ScanIntent {
    // Unmatched numbers throw.
    return ScanIntent.entries.firstOrNull { it.value == number }
        ?: throw IllegalArgumentException("ScanIntent value $number not supported")
}
