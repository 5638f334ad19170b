package com.fendaria.coresdk.g6txkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendaria.coresdk.transmitter.G6BleDevice
import com.fendaria.coresdk.transmitter.G6Reading

// Missing from the first commit: written from its Room insert adapter (app/loader/TxControllerCacheInsertAdapter,
// which binds the columns in this order). The column names of the generated SQL are hidden text; tx_id and
// record_id are the ones the DAO, the client command foreign key and the relation name. One row per transmitter.
@ExperimentalUnsignedTypes
@Entity(tableName = "tx_controller_cache")
data class TxControllerCacheEntity(
    @ColumnInfo(name = "app_key") val appKey: ByteArray?,
    @ColumnInfo(name = "app_key_expiration") val appKeyExpiration: Long?,
    @ColumnInfo(name = "last_battery_info_download_time") val lastBatteryInfoDownloadTime: Long?,
    @ColumnInfo(name = "time_offset") val timeOffset: Int?,
    @ColumnInfo(name = "firmware_version") val firmwareVersion: String?,
    @ColumnInfo(name = "max_runtime") val maxRuntime: Int?,
    @ColumnInfo(name = "max_storage") val maxStorage: Int?,
    @ColumnInfo(name = "session_length") val sessionLength: Int?,
    @ColumnInfo(name = "software_number") val softwareNumber: Int?,
    @ColumnInfo(name = "storage_time") val storageTime: Int?,
    @ColumnInfo(name = "warm_up_length") val warmUpLength: Int?,
    @ColumnInfo(name = "api_version") val apiVersion: Int?,
    @ColumnInfo(name = "tx_id") val txId: String?,
    @ColumnInfo(name = "egv_list") val egvList: List<G6Reading>?,
    @ColumnInfo(name = "backfill_tx_end_time") val backfillTxEndTime: Int?,
    @ColumnInfo(name = "is_encryption_info_downloaded") val isEncryptionInfoDownloaded: Boolean,
    @ColumnInfo(name = "is_manifest_info_downloaded") val isManifestInfoDownloaded: Boolean,
    @ColumnInfo(name = "session_start_time") val sessionStartTime: Long,
    @ColumnInfo(name = "last_private_data_download_tx_time") val lastPrivateDataDownloadTxTime: Long,
    @ColumnInfo(name = "g6_ble_device") val g6BleDevice: G6BleDevice?
) {
    @PrimaryKey
    @ColumnInfo(name = "record_id")
    var recordId: Long = 1
}
