/*
 * Room entity mapping one row of the certificate_metadata table: two key alias strings, a hardware
 * UUID and three nullable Long timestamps.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "certificate_metadata")
class CertificateMetadataEntity(
    @ColumnInfo(name = "device_key_alias")
    val deviceKeyAlias: String,
    @ColumnInfo(name = "user_key_alias")
    val userKeyAlias: String,
    @ColumnInfo(name = "hardware_id")
    val hardwareId: UUID,
    @ColumnInfo(name = "loading_time")
    val loadingTime: Long?,
    @ColumnInfo(name = "last_device_cert_request_time")
    val lastDeviceCertRequestTime: Long?,
    @ColumnInfo(name = "last_user_cert_request_time")
    val lastUserCertRequestTime: Long?
) {
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Long = 0L
}
