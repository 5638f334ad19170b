package com.fendaria.coresdk.transmitterG7.persistence

import com.fendaria.coresdk.transmitterG7.AppKeyMetadata
import com.fendaria.coresdk.transmitterG7.G7BleDevice
import com.fendaria.coresdk.transmitterG7.G7Reading
import com.fendaria.coresdk.transmitterG7.G7StaticInfo
import com.fendaria.coresdk.transmitterG7.G7UserCmdRequest

// Missing from the first commit: written from its callers (TxManagerG7 builds it positionally, the Room repository
// maps it by name). What the G7 controller keeps about its paired transmitter between runs.
@ExperimentalUnsignedTypes
data class G7TxControllerCache(
    val txSerialNumber: String?,
    val txPairingCode: String,
    val appKeyMetadata: AppKeyMetadata?,
    val txStaticInfo: G7StaticInfo?,
    val pendingUserCommandQueue: List<G7UserCmdRequest>?,
    val isEncryptionInfoDownloaded: Boolean,
    val transmitterTimeOffset: UInt?,
    val diagnosticDataDownloadFlag: Boolean,
    val sessionStartTime: UInt?,
    val diagnosticDataDownloadStartTime: UInt,
    val diagnosticDataDownloadEndTime: UInt,
    val lastDiagnosticDataDownloadDownloadTime: UInt,
    val lastBackfillEndTime: UInt,
    val egvCache: List<G7Reading>?,
    val currentDevice: G7BleDevice? = null
)
