/*
 * Room row holding the G7 controller's cached state: the pairing code and transmitter identity,
 * firmware and hardware versions, session and warm-up lengths, the diagnostic download window and
 * the last backfill end time, cached readings and the current device. Lists and device objects sit
 * in single columns, so Room needs type converters for them. Only the encryption-download and
 * diagnostic flags and the time counters are non-null.
 */
package com.fendaria.coresdk.g7txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendaria.coresdk.transmitterG7.G7BleDevice
import com.fendaria.coresdk.transmitterG7.G7Reading

// Missing from the first commit: written from the repository's mapping of G7TxControllerCache. One row per paired
// transmitter (the DAO reads the first).
@ExperimentalUnsignedTypes
@Entity(tableName = "tx_controller_cache")
internal data class TxControllerCacheEntity(
    @ColumnInfo(name = "tx_id") val txId: String?,
    @ColumnInfo(name = "tx_pairing_code") val txPairingCode: String?,
    @ColumnInfo(name = "app_key_metadata") val appKeyMetadata: ByteArray?,
    @ColumnInfo(name = "firmware_version") val firmwareVersion: String?,
    @ColumnInfo(name = "software_number") val softwareNumber: Int?,
    @ColumnInfo(name = "silicon_version") val siliconVersion: Int?,
    @ColumnInfo(name = "algorithm_version") val algorithmVersion: Int?,
    @ColumnInfo(name = "hardware_version") val hardwareVersion: Int?,
    @ColumnInfo(name = "serial_number") val serialNumber: String?,
    @ColumnInfo(name = "session_length_seconds") val sessionLengthSeconds: Int?,
    @ColumnInfo(name = "warm_up_length_seconds") val warmUpLengthSeconds: Int?,
    @ColumnInfo(name = "max_runtime_seconds") val maxRuntimeSeconds: Int?,
    @ColumnInfo(name = "is_encryption_info_downloaded") val isEncryptionInfoDownloaded: Boolean,
    @ColumnInfo(name = "transmitter_time_offset") val transmitterTimeOffset: Long?,
    @ColumnInfo(name = "diagnostic_data_download_flag") val diagnosticDataDownloadFlag: Boolean,
    @ColumnInfo(name = "session_start_time") val sessionStartTime: Int?,
    @ColumnInfo(name = "diagnostic_data_download_start_time") val diagnosticDataDownloadStartTime: Int,
    @ColumnInfo(name = "diagnostic_data_download_end_time") val diagnosticDataDownloadEndTime: Int,
    @ColumnInfo(name = "last_diagnostic_data_download_time") val lastDiagnosticDataDownloadDownloadTime: Int,
    @ColumnInfo(name = "last_backfill_end_time") val lastBackfillEndTime: Int,
    @ColumnInfo(name = "egv_cache") val egvCache: List<G7Reading>?,
    @ColumnInfo(name = "current_device") val currentDevice: G7BleDevice?
) {
    // Not generated: every row saved with the default shares key 1 unless the caller sets another.
    @PrimaryKey
    @ColumnInfo(name = "record_id")
    var recordId: Long = 1
}
