/*
 * Holds one transmitter's controller state as an immutable snapshot, covering its ID, time
 * offsets, session start, download times and flags, cached readings and commands, and the current
 * BLE device. Unset values are null, except the session start (UInt.MAX_VALUE), the private-data
 * time (0u) and its flag (false); copy() changes fields.
 */
package com.fendaria.coresdk.transmitter.persistence

import com.fendaria.coresdk.transmitter.AppKeyMetadata
import com.fendaria.coresdk.transmitter.G6BleDevice
import com.fendaria.coresdk.transmitter.G6Reading
import com.fendaria.coresdk.transmitter.G6StaticInfo
import com.fendaria.coresdk.transmitter.command.UserCommand
import kotlin.ExperimentalUnsignedTypes

/**
 * This opt-in marker carries the experimental-unsigned-types requirement over to any code that
 * uses this class, because several fields are UInt.
 */
@ExperimentalUnsignedTypes
data class G6TxControllerCache(
    val txId: String,
    val timeOffsetSeconds: UInt?,
    val sessionStartTime: UInt = UInt.MAX_VALUE,
    val lastBatteryInfoDownloadTime: Long?,
    val txStaticInfo: G6StaticInfo?,
    val appKeyMetadata: AppKeyMetadata?,
    val userCommands: List<UserCommand>?,
    val egvList: List<G6Reading>?,
    val backfillEndTxTime: UInt?,
    val isEncryptionInfoDownloaded: Boolean,
    val isManifestInfoDownloaded: Boolean,
    val lastPrivateDataDownloadTxTime: UInt = 0u,
    val privateDataDownloadFlag: Boolean = false,
    val currentDevice: G6BleDevice? = null
)
